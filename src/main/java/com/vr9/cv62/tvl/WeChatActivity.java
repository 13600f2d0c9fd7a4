/*
 * Simulates an incoming voice call for a CallTask passed in the intent: it shows the caller's name
 * and avatar, loops a ringtone and starts a countdown that ends the call unanswered. Answering
 * stops the ringing and the countdown, shows a running call timer and may play the task's recorded
 * audio. Hanging up plays a hang-up sound, and after a short delay the outcome is recorded.
 * recordAndOpenDetail appends an outcome code to the earliest stored task with the same name,
 * opens WeChatDetailActivity with it, then calls updateDatabase, which deletes or reschedules
 * those tasks. Preview mode shortens the countdown and finishes without any database writes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.shehuan.niv.NiceImageView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CallTask;

import com.vr9.cv62.tvl.util.StringUtil;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WeChatActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    public NiceImageView ivAvatar;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvVoiceState)
    public TextView tvVoiceState;
    @BindView(R.id.lnAnswer)
    public LinearLayout lnAnswer;
    @BindView(R.id.lnHungUp)
    public LinearLayout lnHungUp;
    @BindView(R.id.lnMute)
    public LinearLayout lnMute;
    @BindView(R.id.lnSpeaker)
    public LinearLayout lnSpeaker;
    @BindView(R.id.chronometer)
    public Chronometer chronometer;

    /**
     * One player serves the ringtone, the hang-up sound and the recording. It is reset before each
     * new source and set to null in onDestroy, which the delayed answer step checks before using
     * it.
     */
    public MediaPlayer ringPlayer;
    public CallTask callTask;
    public CountDownTimer timer;
    /**
     * Set on the answer tap. It chooses outcome 3 over 1 at hang-up, and it decides whether
     * answerNoCall removes the task.
     */
    public boolean answered;
    /**
     * Set when the countdown ends or on an unanswered hang-up. updateDatabase then takes the
     * reschedule branch and copies it onto the stored task's refuse flag.
     */
    public boolean refused;
    /**
     * When true, the countdown lasts 3 seconds and every end path finishes without touching the
     * database.
     */
    public boolean isPreview;
    public boolean hungUp;
    public Realm realm;
    /**
     * Holds the result of the latest query in recordAndOpenDetail; the transaction and the detail
     * intent both read its first element.
     */
    public RealmResults<CallTask> callTasks;

    @Override
    public int getLayout() {
        return R.layout.activity_we_chat;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        //禁止返回滑动
        getSwipeBackLayout().setEnableGesture(false);

        // The Realm is opened before the task check, so the close in onDestroy has an instance
        // even when the screen finishes early.
        realm = Realm.getInstance(callConfiguration());

        callTask = getIntent().getParcelableExtra("callTask");
        // Without a task there is nothing to show, so the screen closes before any player or timer
        // exists.
        if (callTask == null) {
            finish();
            return;
        }
        tvUserName.setText(callTask.realmGet$name());
        // There are three avatar cases: an empty path loads the default image; a numeric string
        // such as "2" is used as an index into localImg (element 2); anything else is handed to
        // Glide as a path or URL.
        if (TextUtils.isEmpty(callTask.realmGet$avatarPath())) {
            Glide.with(this).load(R.mipmap.ic_default_wechat_avatar_1).into(ivAvatar);
        } else {
            if (StringUtil.isNumeric(callTask.realmGet$avatarPath())) {
                Glide.with(this).load(localImg[Integer.valueOf(callTask.realmGet$avatarPath())]).into(ivAvatar);
            } else {
                Glide.with(this).load(callTask.realmGet$avatarPath()).into(ivAvatar);
            }
        }

        // The player must exist before playRingtone, which sets its source.
        ringPlayer = new MediaPlayer();
        playRingtone();


        //        30秒后会自动挂断
        final long timeInterval = isPreview ? 3000 : 30000;
        // The timer ticks once a second, but only onFinish does work. The countdown runs for 3000
        // ms in preview mode and for 30000 ms otherwise.
        timer = new CountDownTimer(timeInterval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Marks the call as refused, so updateDatabase takes the reschedule branch instead
                // of deleting the task. The call has ended, so a later hang-up tap is ignored.
                refused = true;
                hungUp = true;
                ToastUtils.showShort(R.string.hung_up_voice);

                if (isPreview) {
                    finish();
                } else {
                    // After 800 ms, outcome 2 (no answer before the countdown ended) is recorded.
                    new Handler().postDelayed(() -> recordAndOpenDetail(2), 800);
                }
            }
        };
        timer.start();
    }

    @OnClick({R.id.lnHungUp, R.id.lnAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnHungUp:
                // A call hangs up once: a second tap is ignored, and the countdown no longer ends
                // it too.
                if (hungUp) {
                    break;
                }
                hungUp = true;
                // Cancelling the countdown keeps onFinish from recording a second outcome after
                // this tap.
                timer.cancel();
                tvVoiceState.setText(R.string.hung_up_ing);
                ToastUtils.showShort(answered ? R.string.finish_voice : R.string.toast_refuse_ring);
                // reset clears the ringtone source, because MediaPlayer rejects setDataSource on a
                // player that already has one.
                ringPlayer.reset();
                try {
                    AssetFileDescriptor fileDescriptor = getAssets().openFd("hung_up_ring.mp3");
                    ringPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    ringPlayer.setLooping(true);
                    ringPlayer.prepare();
                    ringPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The 800 ms delay lets the hang-up sound be heard before the outcome is written
                // and the screen changes.
                new Handler().postDelayed(() -> {
                    if (isPreview) {
                        finish();
                        return;
                    }

                    if (answered) {
                        chronometer.stop();
                        recordAndOpenDetail(3);
                    } else {
                        refused = true;
                        recordAndOpenDetail(1);
                    }

                    // An empty CallTask is posted on the default EventBus. Only the tap path posts
                    // it; a timeout does not.
                    EventBus.getDefault().post(new CallTask());
                }, 800);
                break;
            case R.id.lnAnswer:
                answered = true;
                // The check is needed because the ringtone may never have started if its asset
                // failed to load.
                if (ringPlayer.isPlaying()) {
                    ringPlayer.pause();
                }
                //接听时停止挂断计时
                timer.cancel();
                tvVoiceState.setText(R.string.connecting);
                ToastUtils.showShort(R.string.toast_earpiece);
                // All three controls are hidden while connecting. After 1500 ms mute and speaker
                // return, but answer stays hidden, so it cannot be tapped twice.
                lnAnswer.setVisibility(View.GONE);
                lnMute.setVisibility(View.GONE);
                lnSpeaker.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {
                    lnMute.setVisibility(View.VISIBLE);
                    lnSpeaker.setVisibility(View.VISIBLE);
                    tvVoiceState.setVisibility(View.GONE);
                    chronometer.setVisibility(View.VISIBLE);
                    // Setting the base to the current elapsed time makes the timer count from
                    // 00:00 when the call connects. That text later becomes the duration in the
                    // outcome record.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    // A recording plays only if a path is set and the screen still has its player. It
                    // uses the voice-call stream, matching the earpiece toast shown on answer.
                    if (ringPlayer != null && !TextUtils.isEmpty(callTask.realmGet$record())) {
                        ringPlayer.reset();
                        try {
                            ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            ringPlayer.setDataSource(callTask.realmGet$record()); // 设置数据源
                            ringPlayer.prepare();
                            ringPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }, 1500);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup frees the player and stops the countdown, so onFinish cannot fire and record an
        // outcome after the screen is gone.
        super.onDestroy();

        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }

        if (timer != null) {
            timer.cancel();
        }
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound stops whenever the screen leaves the foreground; nothing in this class starts it
        // again.
        if (ringPlayer != null) {
            ringPlayer.pause();
        }
    }

    /**
     * Loops wechat_ring.mp3 from the assets. The descriptor is closed once setDataSource returns.
     * On an IOException the trace is printed and the call goes on without sound.
     */
    public final void playRingtone() {
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd("wechat_ring.mp3");
            ringPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            ringPlayer.setLooping(true);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is the outcome code: 1 for a hang-up before answering, 2 for a countdown timeout, 3 for
     * a hang-up after answering. The query sorts by time ascending and filters by name, so element
     * 0 is the earliest scheduled task for this caller.
     */
    public final void recordAndOpenDetail(int type) {

        RealmQuery<CallTask> query = realm.where(CallTask.class);
        query.sort("time", Sort.ASCENDING);
        query.equalTo("name", callTask.realmGet$name());
        callTasks = query.findAll();
        // If no stored task matches, the screen closes without opening the detail screen or
        // calling updateDatabase.
        if (!callTasks.isEmpty()) {
            realm.executeTransaction(transactionRealm -> {
                CallTask task = callTasks.get(0);
                if (task != null) {
                    // Each outcome adds one comma-terminated entry, and type 3 also carries the
                    // timer text. Example: an empty field plus outcome 1 gives "1,"; a later
                    // answered call timed at 00:12 makes it "1,3-00:12,".
                    if (TextUtils.isEmpty(task.realmGet$weChatRingType())) {
                        if (type == 3) {
                            task.realmSet$weChatRingType(type + "-" + chronometer.getText().toString() + ",");
                        } else {
                            task.realmSet$weChatRingType(type + ",");
                        }
                    } else {
                        if (type == 3) {
                            task.realmSet$weChatRingType(task.realmGet$weChatRingType() + type + "-" + chronometer.getText().toString() + ",");
                        } else {
                            task.realmSet$weChatRingType(task.realmGet$weChatRingType() + type + ",");
                        }
                    }
                }
            });
        } else {
            finish();
            return;
        }

        Log.e("asf1sa", "6");
        Intent intent = new Intent(WeChatActivity.this, WeChatDetailActivity.class);
        intent.putExtra("callTask", callTasks.get(0));
        intent.putExtra("type", type);
        // Only an answered call has a duration to pass along.
        if (type == 3) {
            intent.putExtra("chatTime", chronometer.getText().toString());
        }
        // The detail screen is started before updateDatabase, so the task is handed over while its
        // stored row still exists.
        startActivity(intent);
        updateDatabase();
        finish();

    }


    /**
     * The checks run in order, and the first match decides the result. All same-name tasks are
     * deleted when: the passed task does not repeat; it was answered with answerNoCall set; or its
     * repeatCount is 0 or less. Otherwise a refusal reschedules the earliest task, and a call
     * refused by neither flag is deleted. The checks read the task from the intent, while the
     * writes go to the stored rows.
     */
    public final void updateDatabase() {
        RealmQuery<CallTask> query = realm.where(CallTask.class);
        query.sort("time", Sort.ASCENDING);
        query.equalTo("name", callTask.realmGet$name());
        RealmResults<CallTask> callTasks = query.findAll();

        //不重复则删除信号信息
        if (!callTask.realmGet$recall()) {
            Log.i("notice_phone", "updateDatabase: 没有设置重复来电");
            realm.executeTransaction(transactionRealm -> callTasks.deleteAllFromRealm());
            return;
        }

        if (answered && callTask.realmGet$answerNoCall()) {
            //接听后不再拨号
            Log.i("notice_phone", "updateDatabase: 接听后不再来电");
            realm.executeTransaction(transactionRealm -> callTasks.deleteAllFromRealm());
            return;
        }

        if (callTask.realmGet$repeatCount() <= 0) {
            Log.i("notice_phone", "updateDatabase: 重复来电次数为0,移除");
            realm.executeTransaction(transactionRealm -> callTasks.deleteAllFromRealm());
            return;
        }

        // A refusal from this call or an earlier one reschedules the earliest stored task.
        if (refused || callTask.realmGet$refuse()) {
            realm.executeTransaction(transactionRealm -> {
                Log.i("notice_phone", "updateDatabase:重复来电次数大于0");
                CallTask task = callTasks.get(0);
                if (task == null) {
                    return;
                }

                // The count only drops once the stored task was already marked refused, so the
                // first refusal only sets the flag. Example: with repeatCount 2, the first timeout
                // leaves 2, the next makes it 1 and the one after makes it 0.
                if (task.realmGet$refuse()) {
                    task.realmSet$repeatCount(task.realmGet$repeatCount() - 1);
                }
                // The task comes back callTimeInterval ms from now; for example, 60000 moves it
                // one minute ahead.
                task.realmSet$time(System.currentTimeMillis() + task.realmGet$callTimeInterval());
                if (refused) {
                    if (!task.realmGet$refuse()) {
                        task.realmSet$refuse(true);
                    }
                }
            });

            // When the decrement reaches 0, the tasks are removed instead of rescheduled.
            CallTask task = callTasks.get(0);
            if (task != null && task.realmGet$repeatCount() == 0) {
                realm.executeTransaction(transactionRealm -> callTasks.deleteAllFromRealm());
            }
        } else {
            // This branch is reached only when neither flag marks a refusal, which in this class
            // means the call was answered.
            Log.i("notice_phone", "updateDatabase: 没有拒接过");
            realm.executeTransaction(transactionRealm -> callTasks.deleteAllFromRealm());
        }
    }

    /**
     * The back key is ignored, so a call ends only through the hang-up button or the countdown.
     */
    @Override
    public void onBackPressed() {

    }
}
