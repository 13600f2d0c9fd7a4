/*
 * Single-method callback that SplashAdUtil passes on to the ad library.
 */
package common.project.app.core.util;

/**
 * Runs when the splash ad closes, or when none is shown.
 */
public interface SplashAdCallback {
    void skipNextPager();
}
