/*
 * Single end-to-end start test. It points almanac.url at a local page server, builds the launcher
 * and follows each activity that gets started until none is. It then checks the landing screen,
 * the first-launch preference, the ad SDK's recorded init arguments and the title, and prints
 * every row.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import almanac.AlmanacPageServer;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import static com.vr9.cv62.tvl.host.Screens.texts;
import static com.vr9.cv62.tvl.host.Screens.text;
import static com.vr9.cv62.tvl.host.Screens.waitUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start as Android runs it: the manifest's App, then the launcher, following each screen it
 * starts. Prints what the landing screen shows, row by row (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void coldStartLandsOnTheCalendarWithTodaysAlmanac() throws Exception {
        AlmanacPageServer server = new AlmanacPageServer();
        System.setProperty("almanac.url", server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            // Each screen is built from the intent the previous screen started, so its extras
            // carry over as they would on a device.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            assertTrue(screen instanceof MainActivity);
            assertEquals("1.0", PreferenceUtil.getString("app_version", ""));
            // The recorded init arguments hold the expected value at index 1 after the
            // first-launch branch has run.
            assertEquals("com.vr9.cv62.tvl_android", BFYAdMethod.initArguments[1]);

            RecyclerView rows = screen.findViewById(R.id.rvContent);
            waitUntil("the day summary", () -> text(rows, R.id.tv_lunar_time).contains("农历"));
            // The pattern letter M is unpadded, which matches the title's format, such as
            // "2024年3月".
            String today = new SimpleDateFormat("yyyy年M月").format(new Date());
            assertEquals(today, text(rows, R.id.tv_title));
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                // Idling after each scroll lets the row bind before its holder is read; the loop
                // covers every adapter row.
                shadowOf(Looper.getMainLooper()).idle();
                View row = rows.findViewHolderForAdapterPosition(i).itemView;
                System.out.println("row " + i + ": " + String.join(" | ", texts(row)));
            }
        } finally {
            server.stop();
        }
    }
}
