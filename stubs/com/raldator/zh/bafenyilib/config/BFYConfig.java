/* Stand-in for the maker's base library (not served): keeps the application; the settings given to init are not used here. */
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

public class BFYConfig {
    private static Application app;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String packageName, String appName, String productId, String productSecret,
                            String versionName, String versionCode, String channel, Application application) {
        app = application;
    }
}
