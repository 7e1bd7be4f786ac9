/*
 * Fills one week row of the sport calendar list from the SportRecord at that adapter position. It
 * shows the week label, the summed distance, days, time, calories and climb, and the average pace,
 * and passes each decimal value through NumberUtil.getDecimal with 2.
 */
package com.sysavel.android.main.sport.calendar.adapter;

import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.util.NumberUtil;

public class WeekAdapter extends TimeBucketAdapter {


    @Override
    public void onBindItemViewHolder(TimeBucketViewHolder holder, int position) {
        SportRecord record = getModule().getItemFromAdapterPosition(position);
        holder.dateTimeTv.setText(record.getWeeks());
        holder.totalMilTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumkilometers(), 2)));
        holder.totalDayTv.setText(String.valueOf(record.getSumdays()));
        holder.totalHourTv.setText(record.getSumspendtime());
        holder.totalCalorieTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumcalories(), 2)));
        holder.totalPaceTv.setText(String.valueOf(NumberUtil.getDecimal(record.getAvgepace(), 2)));
        holder.totalClimbTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumheight(), 2)));
    }


}
