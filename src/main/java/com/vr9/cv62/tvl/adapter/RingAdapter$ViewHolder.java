/*
 * Holds the three views of one ringtone row, which are the selection image, the title text and the
 * root frame. The constructor binds nothing, so the fields stay null until a
 * RingAdapter$ViewHolder_ViewBinding is created for this holder.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;

public class RingAdapter$ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivSelect)
        public ImageView ivSelect;
        @BindView(R.id.tvRingTitle)
        public TextView tvRingTitle;
        @BindView(R.id.lnRootView)
        public FrameLayout lnRootView;

        protected RingAdapter$ViewHolder(View itemView) {
            super(itemView);
        }
    }
