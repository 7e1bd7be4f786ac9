/*
 * Lists the user's sport records grouped by week. It fills a WeekAdapter, and its groupBy() value
 * "week" is passed by the base class on every page request.
 */
package com.sysavel.android.main.sport.calendar;

import android.support.v7.widget.RecyclerView;

import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.main.sport.calendar.adapter.WeekAdapter;

public class WeekFragment extends CalendarSingleListFragment {

    @Override
    protected SingeTypeMoreAdapter<? extends RecyclerView.ViewHolder, SportRecord> onCreateAdapter() {
        return new WeekAdapter();
    }

    @Override
    protected String groupBy() {
        return "week";
    }
}
