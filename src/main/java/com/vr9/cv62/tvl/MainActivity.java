/*
 * Main screen. getLayout names the screen's layout, and initView finds the list in it and attaches
 * a new CalendarAdapter created with this activity.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.perpetual_calendar.ui.CalendarAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Main screen: the perpetual calendar with the daily almanac. Its layout sets a linear layout
 * manager on the list.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView rvContent = findViewById(R.id.rvContent);
        rvContent.setAdapter(new CalendarAdapter(this));
    }
}
