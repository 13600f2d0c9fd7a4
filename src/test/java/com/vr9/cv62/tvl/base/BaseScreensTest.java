/*
 * Tests the shared screen and fragment bases, using MainActivity, a splash screen that stays open
 * and a probe fragment, and CallRingModule's ringtone list. The tests tap and touch real views,
 * post codes through the event bus and advance the main looper with idleFor so that posted work
 * and animations run. Stored values go through PreferenceUtil. For the ringtone test, a local
 * provider serves the "media" authority. Its query waits on a latch that the test opens only after
 * the module's callback is set, so no ringtone can be reported before then; the test then polls
 * with waitUntil.
 */
package com.vr9.cv62.tvl.base;

import static com.vr9.cv62.tvl.host.Screens.idleFor;
import static com.vr9.cv62.tvl.host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.adapter.CallRingModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Runs create, start and resume and returns the live screen.
     */
    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A splash screen that stays open, to see that code 1 spares it. */
    public static class OpenSplash extends SplashActivity {
        /**
         * The empty body skips SplashActivity's own setup, so nothing in it can finish or leave
         * the screen.
         */
        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    public static class ProbeFragment extends BaseFragment {
        /**
         * Counts finishCreateView calls; adding the fragment once must make it 1.
         */
        int created;

        @Override
        public int getLayoutId() {
            // The splash layout is borrowed for the probe; its root has the id splash_container,
            // which the fragment test checks.
            return R.layout.activity_splash;
        }

        @Override
        public void finishCreateView(Bundle state) {
            created++;
        }
    }

    @Test
    public void fastClickBlocksTapsWithin500msWithoutMovingTheTimer() {
        // With lastClickTime at 0 the first tap is long past the window, so it is allowed and
        // stamps the current time.
        BaseActivity.lastClickTime = 0;
        assertFalse(BaseActivity.isFastClick());
        long allowed = BaseActivity.lastClickTime;
        assertTrue(BaseActivity.isFastClick());
        // A blocked tap leaves the timer alone, so a stream of fast taps cannot keep pushing the
        // window forward.
        assertEquals(allowed, BaseActivity.lastClickTime);
        // The timer reads the wall clock: move the last allowed tap 500 ms back.
        BaseActivity.lastClickTime -= 500;
        // Now at least 500 ms have passed since the allowed tap, which is enough; the allowed tap
        // moves the timer to the present.
        assertFalse(BaseActivity.isFastClick());
        assertTrue(BaseActivity.lastClickTime >= allowed);
    }

    @Test
    public void baseScreenWiresClicksTouchesEventsAndWindow() {
        MainActivity main = mainScreen();
        // The base screen keeps the screen on, turns the swipe-back gesture off and names its
        // realm file "call_task.realm".
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(main.getSwipeBackLayout().enableGesture);
        assertEquals("call_task.realm", main.callConfiguration().getRealmFileName());

        List<View> clicked = new ArrayList<>();
        // Binds the listener to each id in the array; here only the title.
        main.addClick(new int[]{R.id.tv_title}, clicked::add);
        View title = main.findViewById(R.id.tv_title);
        main.addScaleTouch(title);
        // obtain takes down time, event time, action, x, y and meta state. A press at (1,1)
        // shrinks the view to 0.92 once the 100 ms animation has run.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(100);
        assertEquals(0.92f, title.getScaleX(), 0.001f);
        // Releasing 10 ms later restores scale 1 and delivers exactly one click to the addClick
        // listener.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(100);
        assertEquals(1f, title.getScaleX(), 0.001f);
        assertEquals(List.of(title), clicked);

        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        main.createEventBus(event -> first.add(event.getCode()));
        // On a screen both listeners stay registered and both get every code, unlike the fragment
        // below, which keeps only its first.
        main.createEventBus(event -> second.add(event.getCode()));
        // An open splash screen shows that code 1 finishes MainActivity but spares SplashActivity.
        SplashActivity splash = Robolectric.buildActivity(OpenSplash.class).setup().get();
        main.postEventBus(5, null);
        idleFor(10);
        assertEquals(List.of(5), first);
        assertEquals(List.of(5), second);
        main.postEventBus(1, null);
        idleFor(10);
        assertTrue(main.isFinishing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void statusHeightReusesTheStoredHeightElseStoresTenDp() {
        MainActivity main = mainScreen();
        View bar = main.findViewById(R.id.rvContent);
        // 10 dp in pixels at the test display's density; at density 2 this would be 20.
        int tenDp = Math.round(10 * main.getResources().getDisplayMetrics().density);
        // Nothing is stored under "screenTopH" yet, so 10 dp is used and also stored for later
        // calls.
        main.setStatusHeight(bar);
        assertEquals(tenDp, bar.getLayoutParams().height);
        assertEquals(tenDp, PreferenceUtil.getInt("screenTopH", 0));

        // A stored height is used as it is, in pixels, with no dp conversion.
        PreferenceUtil.put("screenTopH", 77);
        main.setStatusHeight(bar);
        assertEquals(77, bar.getLayoutParams().height);
    }

    @Test
    public void baseFragmentInflatesRunsSetupAndKeepsItsFirstListener() {
        MainActivity main = mainScreen();
        ProbeFragment fragment = new ProbeFragment();
        // commitNow attaches the fragment and creates its view before the next line, with no
        // looper idle needed.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(R.id.splash_container, fragment.getView().getId());
        assertEquals(1, fragment.created);

        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        fragment.createEventBus(event -> first.add(event.getCode()));
        // The fragment ignores a second createEventBus; only the first listener receives code 4.
        fragment.createEventBus(event -> second.add(event.getCode()));
        // postEventBus is static, so any screen or fragment can post without an instance.
        BaseFragment.postEventBus(4, null);
        idleFor(10);
        assertEquals(List.of(4), first);
        assertTrue(second.isEmpty());

        List<View> clicked = new ArrayList<>();
        fragment.addClick(new int[]{R.id.tv_title}, clicked::add);
        // The tv_title that the screen finds is tapped once, and the fragment's listener records
        // that one click.
        main.findViewById(R.id.tv_title).performClick();
        assertEquals(1, clicked.size());

        PreferenceUtil.put("screenTopH", 55);
        // The fragment uses the same stored "screenTopH" as the screen, 55 px here.
        fragment.setStatusHeight(fragment.getView());
        assertEquals(55, fragment.getView().getLayoutParams().height);
    }

    /** The media provider's part: two internal ringtones, answered once the test lets it. */
    public static class Ringtones extends ContentProvider {
        /**
         * query blocks on this latch until the test calls countDown, after the module's callback
         * is set.
         */
        static final CountDownLatch open = new CountDownLatch(1);
        /**
         * Each row is an id and a title; the second title is empty.
         */
        static final String[][] ROWS = {{"1", "Bell"}, {"2", ""}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                open.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            String id = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // A path under /internal/ whose last segment is not a number is a listing and gets
                // every row; any other URI gets only the row whose id matches. So
                // .../internal/audio/media returns both rows, while .../internal/audio/media/2
                // returns only row 2.
                boolean listed = uri.getPath().startsWith("/internal/") && !id.matches("\\d+");
                if (listed || id.equals(row[0])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Fills the requested columns: "_id" gets the row id, any column starting
                        // with "title" gets the title, and every other column gets the fixed
                        // internal audio URI.
                        values[i] = projection[i].equals("_id") ? row[0]
                                : projection[i].startsWith("title") ? row[1] : "content://media/internal/audio/media";
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void ringtonesAreListedWithTheFirstSelectedAndReported() throws Exception {
        // Registers the provider under the "media" authority, so the module's queries for media
        // URIs reach Ringtones.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // Every data source reports a 1000 ms duration with no preparation delay, so playback of
        // any ringtone path can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        CallRingModule module = new CallRingModule(RuntimeEnvironment.getApplication());
        module.setCallback((isAssetsFile, path, title) -> heard.add(isAssetsFile + " " + path + " " + title));
        // Opens the latch; until then every query the module makes waits.
        Ringtones.open.countDown();
        waitUntil("two ringtones", () -> heard.size() == 2);
        assertEquals(2, module.ringList.size());
        assertTrue(module.ringList.get(0).isSelect);
        assertFalse(module.ringList.get(1).isSelect);
        assertEquals("Bell", module.ringList.get(0).title);
        String first = "false " + module.ringList.get(0).path + " Bell";
        // Both callback calls report the first ringtone, with isAssetsFile false and title "Bell";
        // the second ringtone, whose title is empty, is never reported.
        assertEquals(List.of(first, first), heard);
    }
}
