/*
 * Stand-in for the ad service: keeps what initAd is given, shows no ad, and reports a splash ad
 * closed at once.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class BFYAdMethod {
    public static Object[] initArguments;

    public static void initAd(Context context, String appTag, boolean debug, String adParam, boolean showLog) {
        initArguments = new Object[]{context, appTag, debug, adParam, showLog};
    }

    public static void showSplashAd(Activity activity, ViewGroup container, boolean isHotStart, SplashAdListener listener) {
        listener.onAdClose();
    }

    public interface SplashAdListener {
        void onAdClose();
    }
}
