/*
 * Runs the App's startup and its background and return handling under Robolectric, and checks the
 * effects through shadows and the stubbed ad service. Extra App instances are started on the
 * running app's base context. The checks then read three things: BFYAdMethod.initArguments, which
 * the ad stub records; the started-services queue, for KeepAliveService commands; and the
 * started-activities queue, for SplashAdActivity. The return-ad checks share the field current,
 * which adOnReturn sends to the background and brings back, or replaces with a fresh screen. Each
 * case puts back the static and stored flags it changed (App.adSkipCount, banAd, isReviewState,
 * isShowAdState, initialized), because the next case in the same test reads them.
 */
package com.vr9.cv62.tvl.application;

import static com.vr9.cv62.tvl.host.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;
import com.vr9.cv62.tvl.service.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    /**
     * The running application: shadowOf(app) gives the queues of services and activities it
     * started, and its base context is lent to every App that startApp builds.
     */
    private final App app = App.getInstance();
    /**
     * The screen adOnReturn leaves and comes back to; each test sets it before the first call, and
     * a call with a returnTo class replaces it with the new screen.
     */
    private ActivityController<? extends Activity> current;

    /** A second App, started as Android starts one. */
    private App startApp() {
        // This App is not the one Robolectric runs, so it needs the running app's base context
        // before onCreate can reach preferences and system services.
        App started = new App();
        started.attachBaseContext(app.getBaseContext());
        started.onCreate();
        return started;
    }

    @Test
    public void onCreateSetsUpTheMainProcessAndStartsTheSdksOnlyWithAStoredVersion() {
        // The App Robolectric started has already run onCreate in the main process.
        assertTrue(app.initialized);
        // Clears what the ad stub recorded, so a null afterwards proves initAd was not called.
        BFYAdMethod.initArguments = null;
        startApp();
        assertNull(BFYAdMethod.initArguments);

        // Once "app_version" is stored, startup calls initAd with the App itself as the context,
        // its first argument.
        PreferenceUtil.put("app_version", "1.0");
        App started = startApp();
        assertTrue(started.initialized);
        assertSame(started, BFYAdMethod.initArguments[0]);

        // A process list whose only entry has this pid and the name package + ":push" makes the
        // next App see itself as that process: it stays uninitialised and still registers itself
        // with BFYConfig, but never calls initAd.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        BFYAdMethod.initArguments = null;
        started = startApp();
        assertFalse(started.initialized);
        assertSame(started, BFYConfig.getApp());
        assertNull(BFYAdMethod.initArguments);
    }

    /**
     * Pops the oldest queued service start and checks that it targets KeepAliveService; with the
     * queue empty the intent is null and the test fails there.
     */
    private String nextServiceCommand() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("command");
    }

    /** Leaves the current screen, comes back after awayMillis (to returnTo, if given) and tells whether the ad opened. */
    private boolean adOnReturn(long awayMillis, Class<? extends Activity> returnTo) {
        // Pausing and stopping the only screen sends the app to the background, which is when
        // "start" and event 3 are expected.
        current.pause().stop();
        // The cooldown reads the wall clock, which the looper's clock does not move.
        app.lastCheckTime -= awayMillis;
        // Runs main-looper work that falls due while the screen is away, so delayed posts made on
        // leaving have run before the return.
        idleFor(awayMillis);
        // Drops starts queued before the return, so the loop below sees only what the return
        // itself opens.
        shadowOf(app).clearNextStartedActivities();
        if (returnTo == null) {
            current.restart().resume();
        } else {
            // setup runs create, start and resume on a new screen of that class, which becomes
            // current for later calls.
            current = Robolectric.buildActivity(returnTo).setup();
        }
        // Gives work the return posted to the main looper 200 ms to run before the queue is read.
        idleFor(200);
        boolean ad = false;
        // Drains the whole queue; one SplashAdActivity anywhere in it counts as the ad opening.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ad |= SplashAdActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return ad;
    }

    @Test
    public void backgroundSendsStartAndReturnSendsIntoAppAndOpensTheAd() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        current = main;
        List<Integer> events = new ArrayList<>();
        // The listener records each posted code, so the order of events on leaving and returning
        // can be checked.
        main.get().createEventBus(event -> events.add(event.getCode()));
        // Drops services started while the screen was being set up, so nextServiceCommand starts
        // with what leaving sends.
        shadowOf(app).clearStartedServices();

        assertTrue(adOnReturn(1000, null));
        // Leaving posts code 3 and returning posts code 2, in that order.
        assertEquals(List.of(3, 2), events);
        assertEquals("start", nextServiceCommand());
        assertEquals("intoApp", nextServiceCommand());

        // With banService set, leaving queues no "start", so the first command after it is
        // "intoApp". The return also stores false, since a getBoolean with default true only gives
        // false when false is stored.
        PreferenceUtil.put("banService", true);
        adOnReturn(1000, null);
        assertEquals("intoApp", nextServiceCommand());
        assertFalse(PreferenceUtil.getBoolean("banService", true));
    }

    @Test
    public void eachConditionKeepsTheReturnAdShut() {
        current = Robolectric.buildActivity(MainActivity.class).setup();
        // 300 ms away is under the 700 ms threshold, so the return does not count.
        assertFalse("back within 700 ms", adOnReturn(300, null));

        // Any non-zero adSkipCount holds the ad back; it is set to 0 again so later cases are not
        // blocked by it.
        App.adSkipCount = 1;
        assertFalse("adSkipCount", adOnReturn(1000, null));
        App.adSkipCount = 0;

        PreferenceUtil.put("banAd", true);
        assertFalse("banAd", adOnReturn(1000, null));
        // The banAd flag is used up by the return that it blocks; false is stored afterwards.
        assertFalse(PreferenceUtil.getBoolean("banAd", true));

        PreferenceUtil.put("isReviewState", true);
        assertFalse("review", adOnReturn(1000, null));
        PreferenceUtil.put("isReviewState", false);

        PreferenceUtil.put("isShowAdState", false);
        assertFalse("ads off", adOnReturn(1000, null));
        PreferenceUtil.put("isShowAdState", true);

        app.initialized = false;
        assertFalse("not initialised", adOnReturn(1000, null));
        app.initialized = true;

        // A fresh SplashActivity, BrowserUrlActivity or SplashAdActivity as the returning screen
        // never opens the ad, even after 1000 ms away.
        assertFalse("splash", adOnReturn(1000, SplashActivity.class));
        assertFalse("browser", adOnReturn(1000, BrowserUrlActivity.class));
        assertFalse("splash ad", adOnReturn(1000, SplashAdActivity.class));

        // The same 1000 ms return to a new MainActivity does open it, so the three cases above
        // fail only because of the screen class.
        assertTrue("a return to a base screen opens it otherwise", adOnReturn(1000, MainActivity.class));
        // A screen already finishing when the app comes back opens no ad.
        current.get().finish();
        assertFalse("finishing", adOnReturn(1000, null));
    }

    @Test
    public void keepAliveServiceShowsThenRemovesItsOngoingNotification() {
        // Creates the service and delivers the "start" intent with flags 0 and start id 1; that
        // start shows the ongoing notification checked below.
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class,
                new Intent().putExtra("command", "start")).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(KeepAliveService.NOTIFICATION_ID);
        assertEquals(app.keepAliveTitleText, shadowOf(shown).getContentTitle().toString());
        assertEquals(app.keepAliveContentText, shadowOf(shown).getContentText().toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // withIntent swaps in the "intoApp" intent for the next start (id 2), which must cancel
        // the notification and have the service stop itself.
        service.withIntent(new Intent().putExtra("command", "intoApp")).startCommand(0, 2);
        assertNull(shadowOf(manager).getNotification(KeepAliveService.NOTIFICATION_ID));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void splashAdScreenClosesOnceTheAdCloses() {
        // setup runs onCreate, where the ad stub calls onAdClose at once, so the screen is already
        // finishing when setup returns; container is set by then.
        SplashAdActivity screen = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        assertNotNull(screen.container);
        assertTrue(screen.isFinishing());
    }
}
