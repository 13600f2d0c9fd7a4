/*
 * Binds the call screen's views into WeChatActivity's fields and sends taps on the hang-up and
 * answer layouts to its onClick. The constructor finds each view by id in the source view and
 * fails if one is missing or has the wrong type. It keeps the two clickable views in fields so
 * unbind can detach their listeners. unbind clears every bound field and both listeners, and it
 * may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;

public class WeChatActivity_ViewBinding implements Unbinder {
  public WeChatActivity target;

  /**
   * Holds the hang-up view, so unbind can remove its click listener.
   */
  public View view2131362218;

  /**
   * Holds the answer view, for the same reason.
   */
  public View view2131362216;

  @UiThread
  public WeChatActivity_ViewBinding(final WeChatActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tvVoiceState, "field 'tvVoiceState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnHungUp, "field 'lnHungUp' and method 'onClick'");
    target.lnHungUp = Utils.castView(view, R.id.lnHungUp, "field 'lnHungUp'", LinearLayout.class);
    view2131362218 = view;
    // The debouncing listener filters repeated taps that arrive in quick succession before passing
    // the view to onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnAnswer, "field 'lnAnswer' and method 'onClick'");
    target.lnAnswer = Utils.castView(view, R.id.lnAnswer, "field 'lnAnswer'", LinearLayout.class);
    view2131362216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lnMute = Utils.findRequiredViewAsType(source, R.id.lnMute, "field 'lnMute'", LinearLayout.class);
    target.lnSpeaker = Utils.findRequiredViewAsType(source, R.id.lnSpeaker, "field 'lnSpeaker'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvVoiceState = null;
    target.lnHungUp = null;
    target.lnAnswer = null;
    target.lnMute = null;
    target.lnSpeaker = null;
    target.chronometer = null;

    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131362216.setOnClickListener(null);
    view2131362216 = null;
  }
}
