/*
 * Hosts a splash ad in its full-screen container and closes itself when the ad callback asks to
 * move on. If the app's initialized flag is false at start, the screen finishes at once without
 * showing anything. Back presses are ignored while the ad shows.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import common.project.app.core.util.SplashAdCallback;
import common.project.app.core.util.SplashAdUtil;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!App.getInstance().initialized){
            finish();
            return;
        }
        showSplashAd();
    }

    public final void showSplashAd() {
        // The ad call is posted to the main thread, so the container is touched there whichever
        // thread calls showSplashAd.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdUtil.showSplashAd(SplashAdActivity.this, container, true, new SplashAdCallback() {
                    @Override
                    public void skipNextPager() {
                        SplashAdActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
