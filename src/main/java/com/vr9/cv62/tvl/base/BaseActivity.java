/*
 * Shared base for the app's activities: the subclass supplies its layout through getLayout, and
 * initBaseView runs a fixed setup before and after the subclass's initView. It adds helpers for
 * debounced clicks, press-scale feedback, a lazily built Realm configuration and top-bar height
 * padding. Events go through the default EventBus: createEventBus registers the activity once and
 * appends listeners, onMessageEvent passes each MessageEvent to them on the main thread, and
 * onDestroy unregisters. The top-bar height taken from the notch is cached in preferences under
 * screenTopH, so later calls skip the notch query.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.smarx.notchlib.NotchScreenManager;
import app.core.common.shared.util.event.MessageEvent;

import io.realm.RealmConfiguration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Static, so one value is shared by every activity: a click in one screen also throttles the
     * next click within 500 ms. BaseFragment keeps its own separate copy.
     */
    public static long lastClickTime;
    /**
     * Null until the first call to callConfiguration(), which builds it; the same instance is
     * reused for this activity afterwards.
     */
    public RealmConfiguration callConfiguration;

    @LayoutRes
    public abstract int getLayout();

    /**
     * Called from initBaseView after swipe-back is off and the keep-screen-on flag is set, but
     * before the status bar is made transparent and the close listener is registered.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 防抖
     *
     * @return 点击太快，是否拦截
     */
    public static synchronized boolean isFastClick() {
        // A blocked click leaves lastClickTime unchanged, so taps at 1000, 1300 and 1600 ms give
        // false, true, false: 300 ms is under the window, but 1600 is 600 ms after the last
        // accepted tap. Math.abs also blocks a time up to 500 ms earlier than the stored one.
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Each id must resolve in this activity's content view; findViewById returns null otherwise,
     * and setting the listener then fails. The method reference adapts ClickListener to
     * View.OnClickListener.
     */
    public void addClick(@IdRes int[] viewid, final ClickListener clickListener) {
        for (int id : viewid) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    public void addScaleTouch(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still fires after the 50 ms shrink to 0.92 on press and the restore to 1.0 on
                // release.
                return false;
            }
        });
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    /**
     * Builds the configuration for call_task.realm, with writes allowed on the UI thread, only
     * when none exists yet; later calls return the cached one.
     */
    public RealmConfiguration callConfiguration() {
        if (callConfiguration == null) {
            RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
            configBuilder.allowWritesOnUiThread(true);
            configBuilder.name("call_task.realm");
            callConfiguration = configBuilder.build();
        }
        return callConfiguration;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Swipe-back is turned off and the screen is kept on for every activity before the
        // subclass sets up its views.
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView(savedInstanceState);

        getSwipeBackLayout();
        BarUtils.transparentStatusBar(getWindow());

        // Event code 1 closes every activity except the splash screen
        createEventBus(event -> {
            if (event.getCode() == 1) {
                if (this instanceof SplashActivity) {
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Listeners in the order they were added, starting with the close handler from initBaseView;
     * onMessageEvent calls each one in turn.
     */
    public ArrayList<OnEventBusListener> onEventBusListeners = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregister for an activity that never joined the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        // Registering only on the first call lets subclasses call createEventBus again to add more
        // listeners without registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onEventBusListeners.add(onEventBusListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; each MessageEvent reaches every listener, including the code-1
        // close handler.
        for (int i = 0; i < onEventBusListeners.size(); i++) {
            onEventBusListeners.get(i).onMessageEvent(event);
        }
    }

    public void postEventBus(int action, Object data) {
        // Goes to the default bus, so every registered MessageEvent subscriber receives it,
        // including this activity.
        EventBus.getDefault().post(new MessageEvent(action, data));
    }

    /**
     * Five avatar drawables, indexed 0 to 4.
     */
    public int[] localImg = {R.mipmap.ic_default_wechat_avatar_1, R.mipmap.ic_default_wechat_avatar_2
            , R.mipmap.ic_default_wechat_avatar_3, R.mipmap.ic_default_wechat_avatar_4,
            R.mipmap.ic_default_wechat_avatar_5};

    public void setStatusHeight(View topbar) {
        // A stored height above 0 is reused directly; 0, the default when nothing is stored yet,
        // leads to the notch query.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
            layoutParams1.height = PreferenceUtil.getInt("screenTopH", 0);
            topbar.setLayoutParams(layoutParams1);
        } else {
            // The height is applied inside the callback. For a notch whose first rectangle ends at
            // 80 px, 80 is stored, and the next call takes the cached branch.
            NotchScreenManager.getInstance().setDisplayInNotch(BaseActivity.this);
            NotchScreenManager.getInstance().getNotchInfo(BaseActivity.this, result -> {
                // On success with at least one entry, the first entry's bottom becomes the height;
                // otherwise SizeUtils.dp2px(10.0f) is stored and applied.
                if (result.hasNotch && result.notchRects.size() > 0) {
                    ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
                    layoutParams1.height = result.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams1.height);
                    topbar.setLayoutParams(layoutParams1);
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0f));
                    ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
                    // At a screen density of 3, 10 dp comes to 30 px.
                    layoutParams1.height = SizeUtils.dp2px(10.0f);
                    topbar.setLayoutParams(layoutParams1);
                }
            });
        }
    }

    /**
     * Callback type for createEventBus; each registered instance receives every MessageEvent this
     * activity gets.
     */
    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Same shape as View.OnClickListener, so addClick can accept a lambda.
     */
    public interface ClickListener {
        void onClick(View v);
    }
}
