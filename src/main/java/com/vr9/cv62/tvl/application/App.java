/*
 * Application class that sets up storage and SDKs at startup and tracks moves between foreground
 * and background. onCreate stores the singleton and initializes Realm and BFYConfig in every
 * process, then stops unless it is running in the main process. In the main process it runs
 * initBfyConfig, starts the third-party SDKs only when a stored "app_version" is nonempty, and
 * registers the lifecycle callbacks. Those callbacks share activityCount, inBackground and
 * lastCheckTime. Going to the background records the time and may start the service. Coming back
 * may open SplashAdActivity after a chain of checks.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;
import com.vr9.cv62.tvl.service.ServiceCommand;
import com.vr9.cv62.tvl.util.AdUtil;

import com.blankj.utilcode.util.AppUtils;

import io.realm.Realm;

public class App extends Application {
    public static App instance;

    /**
     * Counts started minus stopped activities. A change from 0 to 1 marks entry into the
     * foreground.
     */
    public int activityCount = 0;
    public boolean inBackground = false;

    public static boolean launchFlag;

    public boolean initialized = false;
    public String keepAliveTitleText = "保活标题-已不开启";
    public String keepAliveContentText = "保活内容-已不开启";

    /**
     * Read when the app returns to the foreground, where any nonzero value skips the splash ad.
     */
    public static int adSkipCount;

    /**
     * Written when the app goes to the background and by isWithinCooldown, so the cooldown is
     * measured from the last background move or the last passed check.
     */
    public long lastCheckTime = 0;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load when startup code needs them.
        MultiDex.install(App.this);
    }

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        BFYConfig.setApp(this);


        // getCurrentProcessName returns "" when no running process matches, which also takes this
        // early return.
        if (!getCurrentProcessName().equals(getPackageName())) {
            return;
        }
        initBfyConfig();

        // The default "" makes a missing preference skip SDK startup in this method.
        if (!PreferenceUtil.getString("app_version", "").equals(""))
            initThirdPartySdks();

        registerLifecycleCallbacks();
    }

    /**
     * 初始化第三方SDK
     */
    public void initThirdPartySdks() {
        // 用户行为分析
        JAnalyticsInterface.init(instance);
        // 推送
        JPushInterface.init(instance);
        // 腾讯bugly
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);

        // The app key passed is the package name with "_android" appended.
        BFYAdMethod.initAd(instance, AppUtils.getAppPackageName()+ "_android", true, AdUtil.getAdParam(),true);

    }


    public final void registerLifecycleCallbacks() {
        // 注册Activity生命周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                // inBackground starts false, so a cold start's first activity skips this branch.
                // Only a return after a background move enters it.
                if (activityCount == 1) {
                    if (inBackground) {
                        // 应用从后台回到前台
                        Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                        inBackground = false;
                        ServiceCommand.send(activity, "intoApp");

                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).postEventBus(2, null);
                        }

                        // initialized is set by initBfyConfig, which runs only in the main
                        // process.
                        if (!initialized) return;

                        // 检查限流
                        if (isWithinCooldown(700)) {
                            // lastCheckTime was set when the app went to the background. For
                            // example, a background move at 10,000 ms and a return at 10,500 ms
                            // gives 500 < 700, so the ad is skipped. A return at 11,000 ms passes
                            // and resets lastCheckTime.
                            return;
                        }

                        if (adSkipCount != 0) {
                            return;
                        }

                        // "banAd" works once: it is reset to false here, so only the next return
                        // skips the ad.
                        if (PreferenceUtil.getBoolean("banAd", false)) {
                            PreferenceUtil.put("banAd", false);
                            return;
                        }

                        if (activity instanceof SplashActivity
                                || activity instanceof BrowserUrlActivity
                                || activity instanceof SplashAdActivity) {
                            return;
                        }

                        if (BFYMethod.isReviewState()) {
                            // 审核状态
                            return;
                        }
                        if (!BFYMethod.isShowAdState()) {
                            // 是否展示广告
                            return;
                        }
                        // The Handler is created on the main thread that delivers lifecycle
                        // callbacks. The 100 ms delay is followed by a check that the activity is
                        // still alive before the ad screen is launched.
                        if (activity instanceof BFYBaseActivity) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!activity.isFinishing()) {
                                        Intent intent = new Intent(activity, SplashAdActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            }, 100);

                        }
                    }
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // Requiring !inBackground makes the background work run once per transition even
                // if the count goes below zero.
                if (activityCount <= 0 && !inBackground) {
                    // 应用从前台切换到后台
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(3, null);
                    }
                    inBackground = true;
                    // Recording the time here lets a quick return be caught by
                    // isWithinCooldown(700).
                    lastCheckTime = System.currentTimeMillis();
                    if (!PreferenceUtil.getBoolean("banService", false))
                        ServiceCommand.send(activity, "start");
                    // "banService" is consumed on every background move, so a set flag suppresses
                    // only one service start.
                    PreferenceUtil.put("banService", false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * 距上次记录的时间不足 intervalMillis 毫秒时返回 true，否则记录当前时间并返回 false
     */
    public final boolean isWithinCooldown(int intervalMillis) {
        // Example: with lastCheckTime at 1,000 and an interval of 700, a call at 1,500 returns
        // true and leaves the time unchanged. A call at 1,800 stores 1,800 and returns false.
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastCheckTime) < intervalMillis) {
            return true;
        }
        lastCheckTime = currentTimeMillis;
        return false;
    }


    // 初始化基础配置
    public void initBfyConfig() {
        BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_PRODUCT_ID", "YOUR_PRODUCT_SECRET",
                AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", App.this);

        // Set only after BFYConfig.init returns, so the foreground ad path stays off if init
        // throws.
        initialized = true;
    }

    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid. If several entries share the pid, the last
        // match wins, and "" is returned if none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


}
