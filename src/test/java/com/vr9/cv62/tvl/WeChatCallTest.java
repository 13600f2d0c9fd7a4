/*
 * Robolectric tests for the simulated WeChat call screen and its detail screen. Tasks are stored
 * in a dedicated Realm that is cleared before each test, and each task reaches the screen as a
 * Parcel copy in the "callTask" extra. The screen rings and can be answered, hung up or left to
 * time out. It then appends an outcome code to the earliest stored task of that name and opens the
 * detail screen, except in preview. The codes in weChatRingType are comma-terminated: 1 for a
 * hang-up before answering, 2 for a timeout, and 3-mm:ss for an answered call.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Parcel;
import android.view.View;

import com.vr9.cv62.tvl.bean.CallTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import static com.vr9.cv62.tvl.host.Screens.idleFor;
import static com.vr9.cv62.tvl.host.Screens.latestToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class WeChatCallTest {
    private Realm realm;

    @Before
    public void setUp() {
        // The host's part: media info for every data source the screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // All tests share this named Realm file, hence the wipe that follows.
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("call_task.realm").build());
        realm.executeTransaction(r -> r.where(CallTask.class).findAll().deleteAllFromRealm());
    }

    private CallTask store(String name, long time) {
        CallTask task = new CallTask();
        task.realmSet$name(name);
        task.realmSet$time(time);
        task.realmSet$avatarPath("");
        // Recall on, two repeats and a 60 s interval: the starting state that updateDatabase's
        // branches work from.
        task.realmSet$recall(true);
        task.realmSet$repeatCount(2);
        task.realmSet$callTimeInterval(60_000);
        realm.executeTransaction(r -> r.copyToRealm(task));
        return task;
    }

    private static CallTask copy(CallTask task) {
        // Round trip through a Parcel, as the task travels inside an Intent extra; the rewind to 0
        // is required before reading.
        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return CallTask.CREATOR.createFromParcel(parcel);
    }

    /**
     * The screen is built through setup, so it is already ringing when returned.
     */
    private static ActivityController<WeChatActivity> call(CallTask task, boolean preview) {
        Intent intent = new Intent().putExtra("callTask", copy(task)).putExtra("isPreview", preview);
        return Robolectric.buildActivity(WeChatActivity.class, intent).setup();
    }

    @Test
    public void answeredCallIsRecordedAndOpensTheDetailScreen() {
        CallTask stored = store("Alice", 1);
        // The record path is set before call() makes the Parcel copy, so the screen sees it.
        stored.realmSet$record("/sdcard/record.mp3");
        HangUpEvents events = new HangUpEvents();
        EventBus.getDefault().register(events);
        WeChatActivity screen = call(stored, false).get();
        assertEquals("Alice", screen.tvUserName.getText().toString());
        assertTrue(screen.ringPlayer.isPlaying());

        // Answering shows the connecting state and hides answer and mute until the connect delay
        // passes.
        screen.lnAnswer.performClick();
        assertEquals(screen.getString(R.string.connecting), screen.tvVoiceState.getText().toString());
        assertEquals(View.GONE, screen.lnAnswer.getVisibility());
        assertEquals(View.GONE, screen.lnMute.getVisibility());
        // 1.5 s of looper time ends the connect delay; after that the player keeps playing on the
        // voice-call stream.
        idleFor(1500);
        assertEquals(View.VISIBLE, screen.lnMute.getVisibility());
        assertEquals(View.VISIBLE, screen.lnSpeaker.getVisibility());
        assertEquals(View.VISIBLE, screen.chronometer.getVisibility());
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(screen.ringPlayer).getTheAudioStreamType());
        assertTrue(screen.ringPlayer.isPlaying());

        // About 3 s of talk keeps the recorded duration under ten seconds, which is what the
        // 3-00:0d pattern expects.
        idleFor(3000);
        screen.lnHungUp.performClick();
        assertEquals(screen.getString(R.string.hung_up_ing), screen.tvVoiceState.getText().toString());
        // The hang-up completes after a short delay, which 800 ms covers.
        idleFor(800);
        assertEquals(screen.getString(R.string.finish_voice), latestToast());

        assertTrue(stored.realmGet$weChatRingType(), stored.realmGet$weChatRingType().matches("3-00:0\\d,"));
        // Type 3 matches the answered outcome.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeChatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
        EventBus.getDefault().unregister(events);
        // Exactly one CallTask was posted to the event bus for the whole call.
        assertEquals(1, events.received);
    }

    /**
     * Counts CallTask posts; it is registered only by the answered-call test.
     */
    public static class HangUpEvents {
        int received;

        @Subscribe
        public void onCallTask(CallTask task) {
            received++;
        }
    }

    @Test
    public void unansweredCallTimesOutAndPreviewStoresNothing() {
        CallTask stored = store("Bob", 1);
        WeChatActivity screen = call(stored, false).get();
        // 30 s of ringing with no answer triggers the timeout, and the extra 800 ms covers the
        // closing delay.
        idleFor(30_000);
        idleFor(800);
        assertEquals(screen.getString(R.string.hung_up_voice), latestToast());
        // A timeout appends 2 and marks the task refused.
        assertEquals("2,", stored.realmGet$weChatRingType());
        assertTrue(stored.realmGet$refuse());
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));

        // Cleared so the preview runs can show whether anything gets written.
        stored.realmSet$weChatRingType(null);
        WeChatActivity preview = call(stored, true).get();
        // A preview ends on its own after 3 s, without recording anything or opening the detail
        // screen.
        idleFor(3000);
        assertTrue(preview.isFinishing());
        assertNull(stored.realmGet$weChatRingType());
        assertNull(shadowOf(preview).getNextStartedActivity());

        preview = call(stored, true).get();
        // Hanging up during a preview also records nothing.
        preview.lnHungUp.performClick();
        idleFor(800);
        assertTrue(preview.isFinishing());
        assertNull(stored.realmGet$weChatRingType());
    }

    @Test
    public void hangUpEndsTheCallOnceEvenDuringTheConnectDelayOrJustBeforeTheTimeout() {
        CallTask stored = store("Gus", 1);
        stored.realmSet$record("/sdcard/record.mp3");
        ActivityController<WeChatActivity> answered = call(stored, false);
        // Hang-up comes 100 ms into the 1.5 s connect delay, then the screen is destroyed; idling
        // afterwards runs any pending delayed step against the ended screen.
        answered.get().lnAnswer.performClick();
        idleFor(100);
        answered.get().lnHungUp.performClick();
        idleFor(800);
        answered.destroy();
        idleFor(600);

        stored = store("Gus", 1);
        WeChatActivity screen = call(stored, false).get();
        // A second hang-up 100 ms later must not append a second outcome.
        screen.lnHungUp.performClick();
        idleFor(100);
        screen.lnHungUp.performClick();
        idleFor(800);
        assertEquals("1,", stored.realmGet$weChatRingType());

        screen = call(stored, false).get();
        // Hang-up comes 100 ms before the 30 s timeout. Idling past the timeout must not add a 2,
        // so only "1," is appended after the earlier "1,".
        idleFor(29_900);
        screen.lnHungUp.performClick();
        idleFor(1000);
        assertEquals("1,1,", stored.realmGet$weChatRingType());
    }

    @Test
    public void screenWithoutTaskClosesAndBackIsIgnored() {
        // Without a callTask extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(WeChatActivity.class).setup().get().isFinishing());
        WeChatActivity screen = call(store("Carol", 1), false).get();
        // Back is ignored while the call is on screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void outcomeIsAppendedToTheEarliestTaskOfThatName() {
        // The later-timed task is stored first, so the lookup has to go by time and not by
        // insertion order.
        CallTask later = store("Dan", 20);
        CallTask earliest = store("Dan", 10);
        earliest.realmSet$weChatRingType("1,");
        WeChatActivity screen = call(later, false).get();
        screen.lnHungUp.performClick();
        idleFor(800);
        // The outcome goes to the earliest task and the task the screen showed is left untouched;
        // the detail intent carries the updated earliest task.
        assertEquals("1,1,", earliest.realmGet$weChatRingType());
        assertNull(later.realmGet$weChatRingType());
        assertEquals("1,1,", ((CallTask) shadowOf(screen).getNextStartedActivity().getParcelableExtra("callTask")).realmGet$weChatRingType());

        // No stored task of that name: the screen closes without the detail screen.
        WeChatActivity unknown = call(copy(later), false).get();
        // The tasks are deleted after the screen is up, so recordAndOpenDetail finds no task of
        // that name.
        realm.executeTransaction(r -> r.where(CallTask.class).findAll().deleteAllFromRealm());
        unknown.recordAndOpenDetail(1);
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    /** Runs updateDatabase for a stored task in the given state and returns the tasks left. */
    private RealmResults<CallTask> update(CallTask task, boolean answered, boolean refusedNow) {
        WeChatActivity screen = call(task, false).get();
        // These fields are set directly to choose which updateDatabase branch runs.
        screen.answered = answered;
        screen.refused = refusedNow;
        screen.updateDatabase();
        return realm.where(CallTask.class).findAll();
    }

    @Test
    public void updateDatabaseDeletesOrReschedulesAsItsBranchesSay() {
        CallTask task = store("Eve", 1);
        task.realmSet$recall(false);
        // With recall off, the task is deleted even when refused.
        assertTrue("recall off", update(task, false, true).isEmpty());

        task = store("Eve", 1);
        task.realmSet$answerNoCall(true);
        assertTrue("answered with answerNoCall", update(task, true, false).isEmpty());

        task = store("Eve", 1);
        task.realmSet$repeatCount(0);
        // Refused with no repeats left: deleted.
        assertTrue("no repeats left", update(task, false, true).isEmpty());

        task = store("Eve", 1);
        // Answered and never refused before: deleted.
        assertTrue("never refused", update(task, true, false).isEmpty());

        // First refusal: the task is kept, marked refused, its count stays at 2, and it is
        // rescheduled by at least the 60 000 ms interval.
        task = store("Eve", 1);
        long before = System.currentTimeMillis();
        assertEquals("first refusal keeps the task", 1, update(task, false, true).size());
        assertTrue(task.realmGet$refuse());
        assertEquals(2, task.realmGet$repeatCount());
        assertTrue(task.realmGet$time() >= before + 60_000);

        // Answered after a refusal: kept, with the count going from 2 to 1. The next refusal takes
        // it to 0, and the task is deleted.
        assertEquals("refused before: count lowered", 1, update(task, true, false).size());
        assertEquals(1, task.realmGet$repeatCount());
        assertTrue("count reaches 0: deleted", update(task, false, true).isEmpty());
    }

    @Test
    public void detailListShowsOneRowPerOutcomeAndBackOpensMain() {
        CallTask task = store("Fay", 1);
        // Three comma-terminated outcomes give three rows.
        task.realmSet$weChatRingType("1,2,3-01:05,");
        WeChatDetailActivity detail = Robolectric.buildActivity(WeChatDetailActivity.class,
                new Intent().putExtra("callTask", copy(task))).setup().get();
        assertEquals("Fay", detail.tvUserName.getText().toString());
        assertEquals(3, detail.rvContent.getAdapter().getItemCount());
        // Measure and layout give the list real bounds, so its holders exist.
        detail.rvContent.measure(0, 0);
        detail.rvContent.layout(0, 0, 1000, 2000);
        View refused = detail.rvContent.findViewHolderForAdapterPosition(0).itemView;
        // Outcome 1 shows the type icon and hides the time; outcome 3-01:05 hides the icon and
        // shows 01:05.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ivType).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.flTime).getVisibility());
        View answered = detail.rvContent.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, answered.findViewById(R.id.ivType).getVisibility());
        assertEquals("01:05", ((android.widget.TextView) answered.findViewById(R.id.tvTime)).getText().toString());

        // Back starts a MainActivity in a new task, flagged isUpdate, and finishes the detail
        // screen.
        detail.onBackPressed();
        Intent main = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isUpdate", false));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(detail.isFinishing());

        // With no callTask extra, the detail screen also finishes at once.
        assertTrue(Robolectric.buildActivity(WeChatDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void callTaskCrossesScreensWithEveryField() {
        CallTask task = new CallTask();
        task.realmSet$name("n");
        task.realmSet$number("1");
        task.realmSet$avatarPath("2");
        task.realmSet$time(3);
        task.realmSet$callTimeInterval(4);
        task.realmSet$ringTitle("t");
        task.realmSet$ringPath("p");
        task.realmSet$isVibrator(true);
        task.realmSet$address("a");
        task.realmSet$record("r");
        task.realmSet$recordTitle("rt");
        task.realmSet$model("m");
        task.realmSet$recall(true);
        task.realmSet$answerNoCall(true);
        task.realmSet$repeatCount(5);
        task.realmSet$interval(6);
        task.realmSet$intervalStr("i");
        task.realmSet$callType(7);
        task.realmSet$weChatRingType("1,");
        task.realmSet$refuse(true);
        // isCustomTime is a plain field, but it is set too, so it must also survive the Parcel.
        task.isCustomTime = true;
        CallTask back = copy(task);
        // Gson serialises the fields of both objects, so any field that writeToParcel or CREATOR
        // drops makes the two JSON strings differ.
        assertEquals(new com.google.gson.Gson().toJson(task), new com.google.gson.Gson().toJson(back));
    }
}
