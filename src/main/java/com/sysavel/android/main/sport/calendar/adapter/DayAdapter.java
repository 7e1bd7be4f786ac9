package com.sysavel.android.main.sport.calendar.adapter;

import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.util.NumberUtil;

import java.util.List;

/**
 * Fills one row per daily SportRecord, like WeekAdapter but with the date text from getDays().
 * DayFragment pages by hand: setSportRecord replaces the rows, addSportRecord appends a page.
 */
public class DayAdapter extends TimeBucketAdapter {

    @Override
    public void onBindItemViewHolder(TimeBucketViewHolder holder, int position) {
        SportRecord record = getModule().getItemFromAdapterPosition(position);
        holder.dateTimeTv.setText(record.getDays());
        holder.totalMilTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumkilometers(), 2)));
        holder.totalDayTv.setText(String.valueOf(record.getSumdays()));
        holder.totalHourTv.setText(record.getSumspendtime());
        holder.totalCalorieTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumcalories(), 2)));
        holder.totalPaceTv.setText(String.valueOf(NumberUtil.getDecimal(record.getAvgepace(), 2)));
        holder.totalClimbTv.setText(String.valueOf(NumberUtil.getDecimal(record.getSumheight(), 2)));
    }

    public void setSportRecord(List<SportRecord> records) {
        getModule().clear(true);
        getModule().addItems(records);
        installStatus();
    }

    public void addSportRecord(List<SportRecord> records) {
        getModule().addItems(records);
    }
}
