/*
 * Robolectric tests for the calendar screen, run against a local almanac page server. Each test
 * opens MainActivity with almanac.url pointing at that server, drives the calendar by clicking the
 * month arrows and day cells, and checks the chosen-day preference, the title, the summary and
 * detail rows, the failure toasts and how out-of-order responses are handled. Fetches run off the
 * main thread, so the helpers either sleep and idle the looper (settle) or poll (waitUntil) before
 * reading any view.
 */
package com.raldator.perpetual_calendar.ui;

import static com.vr9.cv62.tvl.host.Screens.find;
import static com.vr9.cv62.tvl.host.Screens.idleFor;
import static com.vr9.cv62.tvl.host.Screens.latestToast;
import static com.vr9.cv62.tvl.host.Screens.text;
import static com.vr9.cv62.tvl.host.Screens.texts;
import static com.vr9.cv62.tvl.host.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import almanac.AlmanacPageServer;
import app.calendar.lunar.helper.LunarCalendar;
import app.calendar.lunar.helper.LunarUtil;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {
    private AlmanacPageServer server;
    private RecyclerView rows;

    @Before
    public void startOnMainScreen() throws Exception {
        server = new AlmanacPageServer();
        // The property is set before the activity is built, so its first fetches go to this
        // server.
        System.setProperty("almanac.url", server.baseUrl());
        rows = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rvContent);
        // tv_yi is filled only after the first fetch answers, so this wait means the rows are
        // populated before any test step runs.
        waitUntil("today's almanac", () -> !text(rows, R.id.tv_yi).isEmpty());
        settle();
    }

    /** Lets every fetch under way end (row 1's bind and the calendar's first selection each start one). */
    private static void settle() {
        try {
            // The sleep gives the fetch threads real time to answer; idleFor(0) then runs whatever
            // they posted to the main looper.
            Thread.sleep(300);
            idleFor(0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void showMonth(int year, int month) {
        View row0 = row(0);
        // The loop only steps backwards, so the target must be the month already shown or an
        // earlier one.
        while (!text(row0, R.id.tv_title).equals(year + "年" + month + "月")) {
            row0.findViewById(R.id.iv_last_month).performClick();
        }
    }

    private void tapDay(int day) {
        View calendar = row(0).findViewById(R.id.calendarView);
        find(calendar, String.valueOf(day)).performClick();
    }

    private View row(int position) {
        rows.scrollToPosition(position);
        settle();
        // Scrolling plus settle gets the row bound, so its holder can be found.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void monthButtonsMoveTheTitleAndATappedDayBecomesTheChosenDay() {
        View row0 = row(0);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(row0, R.id.tv_title));
        row0.findViewById(R.id.iv_next_month).performClick();
        // The clone keeps now unchanged, and add rolls December over into January of the next
        // year, so 2024-12 gives "2025年1月".
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(row0, R.id.tv_title));

        showMonth(2024, 3);
        tapDay(8);
        // One tap updates the preference, the header and the static festivalHelper.
        assertEquals("2024.3.8", PreferenceUtil.getString("choose_day", ""));
        assertEquals("2024年3月", text(row0, R.id.tv_title));
        assertEquals(8, CalendarAdapter.festivalHelper.getDay());
        assertEquals("妇女节", CalendarAdapter.festivalHelper.getGregorianFestival());
    }

    @Test
    public void chosenDayShowsItsLunarDateFestivalAndAlmanac() throws Exception {
        showMonth(2024, 2);
        tapDay(10);
        Lunar lunar = Solar.fromYmd(2024, 2, 10).getLunar();
        // The row joins the library's list with " / ", so the expected text is built the same way.
        String yi = String.join(" / ", lunar.getDayYi());
        // The fetch for the new day is asynchronous; waiting for its yi text avoids reading the
        // previous day's rows.
        waitUntil("the almanac of 2024-02-10", () -> text(rows, R.id.tv_yi).equals(yi));
        View summary = row(1);
        // The weekday description and the lunar date are joined by a space.
        assertEquals("2024年2月10日 星期六 农历正月初一", text(summary, R.id.tv_lunar_time));
        assertEquals("初一", text(summary, R.id.tv_lunar_day));
        // 2024-02-10 is lunar 正月初一, the spring festival.
        assertEquals("春节", text(summary, R.id.tv_festival));
        assertEquals(String.join(" / ", lunar.getDayJi()), text(summary, R.id.tv_ji));
        View details = row(2);
        assertEquals("吉神 " + String.join(" ", lunar.getDayJiShen()), text(details, R.id.tv_jishen));
        assertEquals("凶煞 " + String.join(" ", lunar.getDayXiongSha()), text(details, R.id.tv_xiongsha));
    }

    @Test
    public void failedFetchShowsTheToastAndKeepsTheRows() throws Exception {
        // Snapshot of row 1 taken before any fetch fails.
        String shown = texts(row(1)).toString();
        // With the server down the fetch fails: the toast must appear and row 1 must stay as it
        // was.
        server.stop();
        tapDay(1);
        waitUntil("the toast", () -> "获取数据出错！".equals(latestToast()));
        assertEquals(shown, texts(row(1)).toString());

        // A page without the almanac's elements.
        HttpServer empty = serve(exchange -> answer(exchange, "<html></html>".getBytes()));
        try {
            // Clearing the first toast makes the wait below need a new one.
            org.robolectric.shadows.ShadowToast.reset();
            tapDay(2);
            waitUntil("the toast", () -> "获取数据出错！".equals(latestToast()));
            assertEquals(shown, texts(row(1)).toString());
        } finally {
            empty.stop(0);
        }
    }

    /** Points the almanac address at a loopback server, a thread a request. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", handler);
        // One thread per request means a held request does not stop later ones from being served.
        other.setExecutor(Executors.newCachedThreadPool());
        other.start();
        // This overrides the fixture address, but the fixture server keeps running and is still
        // used as the page source.
        System.setProperty("almanac.url", "http://127.0.0.1:" + other.getAddress().getPort() + "/huangli/");
        return other;
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Test
    public void aLatePageForAnEarlierDayLeavesTheLaterChosenDayShown() throws Exception {
        CompletableFuture<Void> release = new CompletableFuture<>();
        HttpServer slow = serve(exchange -> {
            // The path after "/huangli/" is the page name, such as "2024-2-10.html".
            String page = exchange.getRequestURI().getPath().substring("/huangli/".length());
            if (page.equals("2024-2-10.html")) {
                // The answer for 2024-02-10 is held until release completes.
                release.join();
            }
            // Every other page, and the held one once released, is proxied from the fixture
            // server.
            answer(exchange, new URL(server.baseUrl() + page).openStream().readAllBytes());
        });
        showMonth(2024, 2);
        tapDay(10);
        // Tapping the 11th while the 10th's answer is held makes the 10th's fetch the stale one.
        tapDay(11);
        String yi11 = String.join(" / ", Solar.fromYmd(2024, 2, 11).getLunar().getDayYi());
        waitUntil("the almanac of 2024-02-11", () -> text(row(1), R.id.tv_yi).equals(yi11));
        // This lets the stale answer through; the row(1) call below settles, which gives that
        // answer time to be applied if it were going to be.
        release.complete(null);
        assertEquals(yi11, text(row(1), R.id.tv_yi));
        // The festival line stays hidden for 2024-02-11, which has no festival.
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_festival).getVisibility());
        slow.stop(0);
    }

    @Test
    public void lunarHelpersOnKnownDates() {
        assertArrayEquals(new String[]{"甲辰年", "龙", "丙寅月", "甲辰日", "正月", "初一"},
                new LunarCalendar().getLunarTexts(2024, 2, 10));
        // 2024-02-09 is the last day of the lunar year, 腊月三十.
        assertEquals("农历腊月三十", LunarCalendar.getLunarDate("2024-2-9"));
        assertEquals("2024年2月10日 星期六", LunarUtil.getDayDescription(2024, 2, 10));
    }
}
