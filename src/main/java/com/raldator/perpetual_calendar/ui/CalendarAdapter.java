/*
 * Drives a three-row calendar screen. Row 0 holds a month calendar view. Row 1 shows the chosen
 * day's lunar date, festival and yi/ji lists. Row 2 shows further almanac fields. The chosen day
 * is kept as a "yyyy.M.d" string under the "choose_day" preference: binding row 0 writes today
 * into it, and refreshData reads it into year, month and day, then starts a background thread that
 * scrapes an almanac HTML page for that day. The parsed result is posted to the UI thread, stored
 * in almanac, and rows 1 and 2 are re-bound through the payload overload, which fills their text
 * views.
 */
package com.raldator.perpetual_calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldator.perpetual_calendar.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;

import app.calendar.lunar.helper.CalendarInterceptListener;
import app.calendar.lunar.helper.CalendarSelectListener;
import app.calendar.lunar.helper.LunarCalendar;
import app.calendar.lunar.helper.LunarUtil;
import app.calendar.lunar.helper.MonthChangeListener;
import app.calendar.lunar.helper.WeekChangeListener;
import app.calendar.lunar.helper.model.AlmanacInfo;
import com.haibin.calendarview.Calendar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CalendarAdapter extends RecyclerView.Adapter {

    /**
     * The chosen day, with month running 1 to 12 as written by the "M" pattern. Only UI-thread
     * code writes these; the fetch thread reads them once and compares against its copy later on
     * the UI thread.
     */
    public int year, month, day;
    /**
     * Numbers are unpadded, so month 3 is written as 3, not 03, and splitting on "." always yields
     * year, month and day as the first three parts.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");
    /**
     * Static, so it is shared by every adapter instance; both festival lookups read it in the same
     * priority order.
     */
    public static Calendar festivalHelper = new Calendar();
    /**
     * Filled from LunarCalendar.getLunarTexts for the chosen day; row 1 shows element 5.
     */
    public String[] lunarTexts;
    /**
     * Stays null until a fetch for the still-chosen day finishes; while null, both bind paths
     * leave rows 1 and 2 unfilled.
     */
    public AlmanacInfo almanac;

    /**
     * Must be an Activity, since fetchAlmanacData casts it to post its result to the UI thread.
     */
    public Context context;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    private void fetchAlmanacData() {
        try {
            // The day is copied before any network work, so later changes to the fields cannot
            // alter this request's URL or its staleness check.
            int fetchedYear = year, fetchedMonth = month, fetchedDay = day;
            // The base URL can be replaced with the "almanac.url" system property; the page name
            // is year-month-day with unpadded numbers plus ".html".
            String url = System.getProperty("almanac.url", "https://www.zgjm.org/huangli/") + fetchedYear + "-" + fetchedMonth + "-" + fetchedDay + ".html";
            Document doc = Jsoup.connect(url).get();

            Elements yiElement = doc.getElementsByClass("suitable_con huanglisuoyi");
            Elements jiElement = doc.getElementsByClass("suitable_con huanglisuoji");
            Elements solarElements = doc.getElementsByClass("solar");
            Elements footElements = doc.getElementsByClass("kalendar_foot_global");
            AlmanacInfo info = new AlmanacInfo();
            info.setYi(yiElement.text());
            info.setJi(jiElement.text());
            Elements jishens = doc.getElementsByClass("jishen");
            // The jishen and cs entries are optional: with fewer matches the matching AlmanacInfo
            // fields are simply left unset.
            if (jishens.size() > 0) {
                info.setJishenYi(jishens.get(0).text());
            }
            if (jishens.size() > 1) {
                info.setXiongshenJi(jishens.get(1).text());
            }
            Elements css = doc.getElementsByClass("cs");
            if (css.size() > 0) {
                info.setCaishenDesc(css.get(0).text());
            }
            if (css.size() > 1) {
                info.setXishenDesc(css.get(1).text());
            }
            // These three lookups index without a size check; if the page lacks them, the
            // exception lands in the catch below, so only a toast appears and almanac is not
            // replaced.
            info.setJishen(footElements.get(0).text());
            info.setCaishen(solarElements.get(0).text());
            info.setXiongsha(solarElements.get(1).text());

            new Gson().toJson(info);

            // A page for a day that is no longer the chosen one is dropped, so a slow earlier fetch
            // cannot replace the almanac of a day chosen after it.
            ((Activity) context).runOnUiThread(() -> {
                if (fetchedYear == year && fetchedMonth == month && fetchedDay == day) {
                    updateAlmanac(info);
                }
            });
        } catch (IOException e) {
            // Both branches react the same way: a short error toast and no call to updateAlmanac.
            ToastUtils.showShort("获取数据出错！");
        } catch (Exception e) {
            ToastUtils.showShort("获取数据出错！");
        }

    }

    /**
     * Full bind keyed by position. Row 0 wires up the calendar. Row 1 only calls refreshData,
     * whose fetch later fills the row through the payload path. Row 2 copies almanac fields when
     * they exist.
     */
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {


        if (position == 0) {
            initCalendarHolder(holder);
        } else if (position == 1) {
            refreshData();
        } else {
            if (almanac != null) {
                Log.e("33421432432", "onBindViewHolder: 2");
                holder.jishenView.setText(almanac.jishen);
                holder.caishenView.setText(almanac.caishen);
                holder.xiongshaView.setText(almanac.xiongsha);
                holder.chongchaView.setText(almanac.chongcha);
                holder.wuxingView.setText(almanac.getWuxing());
                holder.taishenView.setText(almanac.getTaishen());
            }
        }

    }

    /**
     * Reads choose_day, falling back to today when the key is missing. A stored value without
     * three numeric dot-separated parts throws here. Every call starts one more background fetch.
     */
    public final void refreshData() {
        String date = PreferenceUtil.getString("choose_day", dateFormat.format(new Date()));
        String[] split = date.split("\\.");

        year = Integer.parseInt(split[0]);
        month = Integer.parseInt(split[1]);
        day = Integer.parseInt(split[2]);

        Log.e("2313123", "updateData: " + PreferenceUtil.getString("choose_day", ""));
        LunarCalendar lunarCalendar = new LunarCalendar();

        // 处理节日信息
        String festivalText = "";
        // Festival priority is traditional festival, then Gregorian festival, then solar term; if
        // all are empty the text stays "".
        if (!TextUtils.isEmpty(festivalHelper.getTraditionFestival())) {
            festivalText = festivalHelper.getTraditionFestival();
        } else if (!TextUtils.isEmpty(festivalHelper.getGregorianFestival())) {
            festivalText = festivalHelper.getGregorianFestival();
        } else if (!TextUtils.isEmpty(festivalHelper.getSolarTerm())) {
            festivalText = festivalHelper.getSolarTerm();
        }
        String dayDescription = LunarUtil.getDayDescription(year, month, day);

        lunarTexts = lunarCalendar.getLunarTexts(year, month, day);
        Log.e("2313123", "initBaseView: " + Arrays.toString(lunarTexts));

        // Joins the day description and the lunar date, which is looked up by a "year-month-day"
        // key.
        String dateText = dayDescription + " " + LunarCalendar.getLunarDate(year + "-" + month + "-" + day);
        fetchInBackground();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CalendarViewHolder.
        onBindViewHolder((CalendarViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CalendarViewHolder viewHolder;
        // View types follow getItemViewType: 1 gives layout two, 2 gives layout three, and 0 or
        // any other value gives layout one.
        if (viewType == 1) {
            viewHolder = new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perpetual_calendar_two, parent, false));
        } else if (viewType == 2) {
            viewHolder = new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perpetual_calendar_three, parent, false));
        } else {
            viewHolder = new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perpetual_calendar_one, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Any non-empty payload takes this path; the values 6 and 7 sent by updateAlmanac are
        // never inspected.
        CalendarViewHolder _holder = (CalendarViewHolder) holder;

        // With no payload the bind is a full rebind, which for row 1 means refreshData and a new
        // fetch.
        if (payloads.isEmpty()) {
            onBindViewHolder(_holder, position);
            return;
        }

        {
            // Repeats refreshData's parsing without starting a fetch, so lunarTexts and festival
            // text match the current choose_day when the row is filled.
            String date = PreferenceUtil.getString("choose_day", dateFormat.format(new Date()));
            String[] split = date.split("\\.");

            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            day = Integer.parseInt(split[2]);

            Log.e("2313123", "updateData: " + PreferenceUtil.getString("choose_day", ""));
            LunarCalendar lunarCalendar = new LunarCalendar();

            // 处理节日信息
            String festivalText = "";
            if (!TextUtils.isEmpty(festivalHelper.getTraditionFestival())) {
                festivalText = festivalHelper.getTraditionFestival();
            } else if (!TextUtils.isEmpty(festivalHelper.getGregorianFestival())) {
                festivalText = festivalHelper.getGregorianFestival();
            } else if (!TextUtils.isEmpty(festivalHelper.getSolarTerm())) {
                festivalText = festivalHelper.getSolarTerm();
            }
            String dayDescription = LunarUtil.getDayDescription(year, month, day);

            lunarTexts = lunarCalendar.getLunarTexts(year, month, day);
            Log.e("2313123", "initBaseView: " + Arrays.toString(lunarTexts));

            String dateText = dayDescription + " " + LunarCalendar.getLunarDate(year + "-" + month + "-" + day);
            // Row 1's lunar and festival text is also held back until an almanac exists, so both
            // rows first appear together.
            if (almanac != null) {

                if (position == 1) {
                    Log.e("33421432432", "onBindViewHolder: 1");
                    _holder.lunarTimeView.setText(dateText);
                    _holder.lunarDayView.setText(lunarTexts[5]);
                    if (TextUtils.isEmpty(festivalText)) {
                        _holder.festivalView.setVisibility(View.GONE);
                    } else {
                        _holder.festivalView.setText(festivalText);
                        _holder.festivalView.setVisibility(View.VISIBLE);
                    }

                    // The page gives space-separated items, so "A B C" is shown as "A / B / C".
                    _holder.yiView.setText(almanac.yi.replace(" ", " / "));
                    _holder.jiView.setText(almanac.ji.replace(" ", " / "));
                } else if (position == 2) {
                    Log.e("33421432432", "onBindViewHolder: 2");
                    _holder.jishenView.setText(almanac.jishen);
                    _holder.caishenView.setText(almanac.caishen);
                    _holder.xiongshaView.setText(almanac.xiongsha);
                    _holder.chongchaView.setText(almanac.chongcha);
                    _holder.wuxingView.setText(almanac.getWuxing());
                    _holder.taishenView.setText(almanac.getTaishen());
                }


            }
        }
    }

    public void fetchInBackground() {
        // Network I/O must stay off the Android main thread. Each call starts a separate thread,
        // and only the one for the day still chosen sets almanac.
        new Thread(() -> fetchAlmanacData()).start();
    }

    /**
     * Runs on the UI thread. Row 0 is not notified, and sending a payload keeps rows 1 and 2 on
     * the overload that never calls refreshData, so an update cannot trigger another fetch.
     */
    private void updateAlmanac(AlmanacInfo info) {
        this.almanac = info;

        notifyItemChanged(1, 6);
        notifyItemChanged(2, 7);
    }

    /**
     * Each time row 0 binds, choose_day is reset to today and the calendar scrolls back to the
     * current month.
     */
    public final void initCalendarHolder(CalendarViewHolder holder) {

        holder.prevMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.calendarView.scrollToPre();
            }
        });
        holder.nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.calendarView.scrollToNext();
            }
        });

        CalendarView mCalendarView = holder.calendarView;
        TextView calendarTitleTextView = holder.titleView;
        PreferenceUtil.put("choose_day", dateFormat.format(new Date()));
        String[] split = dateFormat.format(new Date()).split("\\.");
        calendarTitleTextView.setText(split[0] + "年" + split[1] + "月");
        // The range runs from January 1 of the year 100 years before the current one to December
        // 31, 2099.
        mCalendarView.setRange(Integer.parseInt(split[0]) - 100, 1, 1, 2099, 12, 31);
        mCalendarView.update();
        mCalendarView.scrollToCurrent();

        // Each listener receives this adapter; the month and select listeners also get the title
        // view so they can update it.
        mCalendarView.setOnMonthChangeListener(new MonthChangeListener(this, calendarTitleTextView));

        mCalendarView.setOnWeekChangeListener(new WeekChangeListener(this));

        mCalendarView.setOnCalendarInterceptListener(new CalendarInterceptListener(this));

        mCalendarView.setOnCalendarSelectListener(new CalendarSelectListener(this, mCalendarView, calendarTitleTextView));
    }

    @Override
    public int getItemCount() {
        // The screen always has exactly three rows: calendar, lunar/yi-ji and almanac details.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }


    /**
     * Serves all three layouts. A view that a layout lacks is left null, so each bind path only
     * touches the fields of its own row.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        public CalendarView calendarView;
        public TextView titleView;
        public ImageView prevMonthButton;
        public ImageView nextMonthButton;

        public TextView lunarTimeView;
        public TextView lunarDayView;
        public TextView festivalView;
        public TextView yiView;
        public TextView jiView;
        public TextView wuxingView;
        public TextView taishenView;
        public TextView jishenView;
        public TextView caishenView;
        public TextView xiongshaView;
        public TextView chongchaView;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            calendarView = itemView.findViewById(R.id.calendarView);
            titleView = itemView.findViewById(R.id.tv_title);
            prevMonthButton = itemView.findViewById(R.id.iv_last_month);
            nextMonthButton = itemView.findViewById(R.id.iv_next_month);

            lunarTimeView = itemView.findViewById(R.id.tv_lunar_time);
            lunarDayView = itemView.findViewById(R.id.tv_lunar_day);
            festivalView = itemView.findViewById(R.id.tv_festival);
            yiView = itemView.findViewById(R.id.tv_yi);
            jiView = itemView.findViewById(R.id.tv_ji);
            wuxingView = itemView.findViewById(R.id.tv_wuxing);
            taishenView = itemView.findViewById(R.id.tv_taishen);

            jishenView = itemView.findViewById(R.id.tv_jishen);
            caishenView = itemView.findViewById(R.id.tv_caishen);
            xiongshaView = itemView.findViewById(R.id.tv_xiongsha);
            chongchaView = itemView.findViewById(R.id.tv_chongcha);

        }
    }
}
