/*
 * Shows one RecyclerView row per part of a CallTask's comma-separated weChatRingType string. Each
 * row has the task's avatar and either a status icon or a time. The constructor splits the string
 * once, and getItemCount and onBindViewHolder both index that array, so the row count equals the
 * number of parts. Each bind reloads the avatar with Glide from a default drawable, a numbered
 * drawable in avatarResIds, or the stored path.
 */
package com.vr9.cv62.tvl.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CallTask;
import com.vr9.cv62.tvl.util.StringUtil;

public class WeChatDetailAdapter extends RecyclerView.Adapter<WeChatDetailAdapter.ViewHolder> {

    public CallTask callTask;
    public String[] weChatRingTypes;

    /**
     * A numeric avatarPath indexes this array, so "0" picks the first drawable and valid values
     * run from 0 to 4.
     */
    public int[] avatarResIds = new int[]{
            R.mipmap.ic_default_wechat_avatar_1,
            R.mipmap.ic_default_wechat_avatar_2,
            R.mipmap.ic_default_wechat_avatar_3,
            R.mipmap.ic_default_wechat_avatar_4,
            R.mipmap.ic_default_wechat_avatar_5,
    };

    public WeChatDetailAdapter(CallTask callTask) {
        this.callTask = callTask;
        String weChatRingType = callTask.realmGet$weChatRingType();
        // split drops trailing empty parts, so "1,2,3-00:42," yields three rows.
        weChatRingTypes = weChatRingType.split(",");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty path loads the first default avatar, and an all-digit path is read as an index
        // into avatarResIds. Any other path is handed to Glide as a file path or URL.
        if (TextUtils.isEmpty(callTask.realmGet$avatarPath()))
            Glide.with(holder.itemView.getContext()).load(R.mipmap.ic_default_wechat_avatar_1).into(holder.ivAvatar);
        else if (StringUtil.isNumeric(callTask.realmGet$avatarPath()))
            Glide.with(holder.itemView.getContext()).load(avatarResIds[Integer.valueOf(callTask.realmGet$avatarPath())]).into(holder.ivAvatar);
        else
            Glide.with(holder.itemView.getContext()).load(callTask.realmGet$avatarPath()).into(holder.ivAvatar);
        // "1" shows the refuse icon and "2" shows the cancel icon. Both hide the time frame.
        if (weChatRingTypes[position].equals("1")) {
            holder.flTime.setVisibility(View.GONE);
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.ic_refuse);
        } else if (weChatRingTypes[position].equals("2")) {
            holder.flTime.setVisibility(View.GONE);
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.ic_voice_cancel);
        } else {
            holder.flTime.setVisibility(View.VISIBLE);
            holder.ivType.setVisibility(View.GONE);
            // Any other part is split on hyphens and its second piece is shown. For example,
            // "3-00:42" splits into "3" and "00:42", and the row shows "00:42".
            String[] split = weChatRingTypes[position].split("-");
            holder.tvTime.setText(split[1]);
        }
    }

    @Override
    public int getItemCount() {
        return weChatRingTypes == null ? 0 : weChatRingTypes.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        public NiceImageView ivAvatar;
        @BindView(R.id.ivType)
        public ImageView ivType;
        @BindView(R.id.flTime)
        public FrameLayout flTime;
        @BindView(R.id.tvTime)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens at construction, so the fields are set before onBindViewHolder first
            // uses the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
