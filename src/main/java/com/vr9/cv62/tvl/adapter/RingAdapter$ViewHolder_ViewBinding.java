/*
 * Fills and clears the view fields of a RingAdapter$ViewHolder for ButterKnife. The constructor
 * looks up each view by id inside the given source view and assigns it, failing if an id is
 * missing or the view has another type. unbind nulls the fields and may run only once per binding.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class RingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RingAdapter$ViewHolder target;

  @UiThread
  public RingAdapter$ViewHolder_ViewBinding(RingAdapter$ViewHolder target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvRingTitle = Utils.findRequiredViewAsType(source, R.id.tvRingTitle, "field 'tvRingTitle'", TextView.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, R.id.lnRootView, "field 'lnRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingAdapter$ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws here
    // instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvRingTitle = null;
    target.lnRootView = null;
  }
}
