/*
 * Shared base for the app's fragments: the subclass's layout is inflated in onCreateView, and
 * initBaseView hands control to finishCreateView. It repeats the activity helpers for debounced
 * clicks, press-scale feedback, a lazily built Realm configuration and the screenTopH-cached
 * top-bar height, finding views and the notch through the host activity. Unlike the activity, it
 * keeps a single event listener, set by the first createEventBus call, and unregisters from the
 * default EventBus in onDestroy.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;
import app.core.common.shared.util.event.MessageEvent;

import io.realm.RealmConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {

    /**
     * Static, but separate from BaseActivity.lastClickTime, so clicks in fragments and in
     * activities are throttled independently.
     */
    public static long lastClickTime;
    public RealmConfiguration callConfiguration;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 防抖
     *
     * @return 点击太快，是否拦截
     */
    public static synchronized boolean isFastClick() {
        // Same 500 ms window as the activity; a blocked click does not move lastClickTime, so a
        // steady tap every 300 ms is accepted on every second tap.
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void addClick(@IdRes int[] viewid, final ClickListener clickListener) {
        for (int id : viewid) {
            // Views are looked up in the host activity's whole content view rather than only in
            // this fragment's view, and requireActivity throws if the fragment is not attached.
            requireActivity().findViewById(id).setOnClickListener(clickListener::onClick);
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
                // Leaving the touch unconsumed keeps click handling working alongside the scale
                // animation.
                return false;
            }
        });
    }

    public abstract void finishCreateView(Bundle state);

    /**
     * Same settings as the activity's configuration, but each fragment builds and keeps its own
     * instance on first call.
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
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The subclass's setup runs from the base class's view initialisation.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Holds only the listener from the first createEventBus call; onMessageEvent forwards every
     * event to it.
     */
    public OnEventBusListener onEventBusListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        // When the fragment is already registered the call does nothing, so a later listener is
        // dropped and the first one stays.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread.
        onEventBusListener.onMessageEvent(event);
    }

    /**
     * Static, so code without a fragment instance can post too.
     */
    public static void postEventBus(int action, Object data) {
        EventBus.getDefault().post(new MessageEvent(action, data));
    }

    public void setStatusHeight(View topbar) {
        // Shares the screenTopH preference with BaseActivity, so a height measured in either one
        // is reused by both.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
            layoutParams1.height = PreferenceUtil.getInt("screenTopH", 0);
            topbar.setLayoutParams(layoutParams1);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            // Applied in the callback: when there is a notch with a first rectangle, that
            // rectangle's bottom is stored and applied; otherwise 10 dp in pixels is used.
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), result -> {
                if (result.hasNotch && result.notchRects.size() > 0) {
                    ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
                    layoutParams1.height = result.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams1.height);
                    topbar.setLayoutParams(layoutParams1);
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0f));
                    ViewGroup.LayoutParams layoutParams1 = topbar.getLayoutParams();
                    layoutParams1.height = SizeUtils.dp2px(10.0f);
                    topbar.setLayoutParams(layoutParams1);
                }
            });
        }
    }

    /**
     * Receives each MessageEvent delivered to this fragment.
     */
    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    public interface ClickListener {
        void onClick(View v);
    }
}
