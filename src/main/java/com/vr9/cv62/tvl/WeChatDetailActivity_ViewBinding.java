/*
 * Binds the detail screen's title text and list into WeChatDetailActivity and makes the title bar
 * a button that calls its onClick. The title bar is only a click target, not a bound field. Its
 * view is kept here solely so unbind can detach the listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeChatDetailActivity_ViewBinding implements Unbinder {
  public WeChatDetailActivity target;

  /**
   * Holds the title bar view; nothing else keeps a reference to it.
   */
  public View view2131362070;

  @UiThread
  public WeChatDetailActivity_ViewBinding(final WeChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flTitle, "method 'onClick'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatDetailActivity target = this.target;
    // unbind may run once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.rvContent = null;

    view2131362070.setOnClickListener(null);
    view2131362070 = null;
  }
}
