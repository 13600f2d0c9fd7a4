/*
 * Stand-in for the notch-screen library's manager (com.smarx.notchlib, not served): reads the
 * window's display cutout. getInstance() is the shared instance, setDisplayInNotch(activity)
 * prepares it, getNotchInfo(activity, callback) reports whether the screen has a notch and the
 * notch rectangles.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty in this stub, while the library's version lets the window draw into the cutout area.
     */
    public void setDisplayInNotch(Activity activity) {
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo notchScreenInfo = new INotchScreen.NotchScreenInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                notchScreenInfo.notchRects.addAll(cutout.getBoundingRects());
            }
        }
        notchScreenInfo.hasNotch = !notchScreenInfo.notchRects.isEmpty();
        callback.onResult(notchScreenInfo);
    }
}
