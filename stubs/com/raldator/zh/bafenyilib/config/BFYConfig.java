/* Stand-in for the maker's base library (not served): keeps the application and its settings. */
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

public class BFYConfig {
    private static Application app;
    private static String[] settings;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String packageName, String appName, String productId, String productSecret,
                            String versionName, String versionCode, String channel, Application application) {
        settings = new String[]{packageName, appName, productId, productSecret, versionName, versionCode, channel};
        app = application;
    }
}
