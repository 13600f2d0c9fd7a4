/*
 * Thin pass-through to BFYAdMethod.showSplashAd. The method reference adapts SplashAdCallback to
 * the library's callback type, so callers only need SplashAdCallback.
 */
package common.project.app.core.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bfy.adlibrary.BFYAdMethod;

/**
 * Shows a splash ad in the given container; the callback runs once the ad is closed.
 */
public class SplashAdUtil {

    public static void showSplashAd(Activity activity, FrameLayout container, boolean isHotStart, SplashAdCallback callback) {
        BFYAdMethod.showSplashAd(activity, container, isHotStart, callback::skipNextPager);
    }
}
