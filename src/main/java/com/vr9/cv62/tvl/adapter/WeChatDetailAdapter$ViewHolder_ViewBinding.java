/*
 * Fills and clears the four view fields of a WeChatDetailAdapter.ViewHolder for ButterKnife. The
 * holder's constructor calls ButterKnife.bind, which finds this class by name and runs its
 * constructor. That constructor looks up avatar, type icon, time frame and time text by id in the
 * row view and fails if one is absent or has another type. unbind nulls them all and can be called
 * only once.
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

import com.shehuan.niv.NiceImageView;
import com.vr9.cv62.tvl.R;

public class WeChatDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WeChatDetailAdapter.ViewHolder target;

  @UiThread
  public WeChatDetailAdapter$ViewHolder_ViewBinding(WeChatDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", NiceImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.flTime = Utils.findRequiredViewAsType(source, R.id.flTime, "field 'flTime'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatDetailAdapter.ViewHolder target = this.target;
    // target is nulled after the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivType = null;
    target.flTime = null;
    target.tvTime = null;
  }
}
