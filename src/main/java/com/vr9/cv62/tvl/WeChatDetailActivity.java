/*
 * Shows the outcome history of a call task passed from the call screen, with the caller's name as
 * title and a list built by WeChatDetailAdapter from that task. Both the back key and a tap on the
 * title bar start MainActivity in a new task with isUpdate set, then close this screen.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.adapter.WeChatDetailAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CallTask;

public class WeChatDetailActivity extends BaseActivity {

    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    @Override
    public int getLayout() {
        return R.layout.activity_we_chat_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //禁止返回滑动
        getSwipeBackLayout().setEnableGesture(false);

        CallTask callTask = getIntent().getParcelableExtra("callTask");
        // Without a task there is nothing to list, so the screen closes.
        if (callTask == null) {
            finish();
            return;
        }

        // The logged string is the comma-separated outcome record built by recordAndOpenDetail.
        Log.i("weChatRingType", "initView: " + callTask.realmGet$weChatRingType());
        tvUserName.setText(callTask.realmGet$name());
        WeChatDetailAdapter adapter = new WeChatDetailAdapter(callTask);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        onClick();
    }

    @OnClick(R.id.flTitle)
    public void onClick() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isUpdate", true);
        startActivity(intent);
        finish();
    }
}
