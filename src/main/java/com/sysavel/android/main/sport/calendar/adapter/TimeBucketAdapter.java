/*
 * Base of WeekAdapter, MonthAdapter and YearAdapter. It inflates one shared row layout per item
 * and binds the row's seven TextViews through Butter Knife, and each subclass supplies
 * onBindItemViewHolder to fill them from a SportRecord.
 */
package com.sysavel.android.main.sport.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public abstract class TimeBucketAdapter extends SingeTypeMoreAdapter<TimeBucketAdapter.TimeBucketViewHolder, SportRecord> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves RecyclerView to attach the row itself.
        return new TimeBucketViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sport_calender_time_bucket_item, viewGroup, false));
    }

    public class TimeBucketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date_time_tv)
        public TextView dateTimeTv;
        @BindView(R.id.day_tv)
        public TextView totalDayTv;
        @BindView(R.id.total_mil_tv)
        public TextView totalMilTv;
        @BindView(R.id.total_hour_tv)
        public TextView totalHourTv;
        @BindView(R.id.total_calorie_tv)
        public TextView totalCalorieTv;
        @BindView(R.id.total_pace_tv)
        public TextView totalPaceTv;
        @BindView(R.id.total_climb_tv)
        public TextView totalClimbTv;

        public TimeBucketViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above, which must stay non-private so the generated
            // binding can assign them.
            ButterKnife.bind(this, itemView);
        }
    }


}
