/* Stand-in for the analytics SDK (not served): starting it does nothing here. */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }
}
