/*
 * Launcher screen that takes three steps in order: a first-launch check keyed on the stored
 * version, then the splash ad, then the hand-off to MainActivity.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import common.project.app.core.util.SplashAdUtil;

/**
 * Launcher screen. On the first launch it stores "app_version" and starts the SDKs, which App
 * itself starts only once that value is stored; then it shows the splash ad and opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An empty stored value marks the first launch; once the value is written, this branch
        // does not run again.
        if (PreferenceUtil.getString("app_version", "").equals("")) {
            PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
            App.getInstance().initThirdPartySdks();
        }
        FrameLayout container = findViewById(R.id.splash_container);
        // false marks a cold start. Calling finish() after starting MainActivity keeps Back from
        // returning to the splash.
        SplashAdUtil.showSplashAd(this, container, false, () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
