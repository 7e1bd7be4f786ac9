/*
 * Generated Butter Knife binding for TimeBucketViewHolder. The constructor looks up the seven
 * TextViews in source through finder and stores them in the holder's fields, and unbind later sets
 * them all back to null. The holder is kept in target so that unbind can reach it, and unbind may
 * run only once.
 */
package com.sysavel.android.main.sport.calendar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class TimeBucketAdapter$TimeBucketViewHolder_ViewBinding<T extends TimeBucketAdapter.TimeBucketViewHolder> implements Unbinder {
  protected T target;

  public TimeBucketAdapter$TimeBucketViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.dateTimeTv = finder.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTimeTv'", TextView.class);
    target.totalDayTv = finder.findRequiredViewAsType(source, R.id.day_tv, "field 'totalDayTv'", TextView.class);
    target.totalMilTv = finder.findRequiredViewAsType(source, R.id.total_mil_tv, "field 'totalMilTv'", TextView.class);
    target.totalHourTv = finder.findRequiredViewAsType(source, R.id.total_hour_tv, "field 'totalHourTv'", TextView.class);
    target.totalCalorieTv = finder.findRequiredViewAsType(source, R.id.total_calorie_tv, "field 'totalCalorieTv'", TextView.class);
    target.totalPaceTv = finder.findRequiredViewAsType(source, R.id.total_pace_tv, "field 'totalPaceTv'", TextView.class);
    target.totalClimbTv = finder.findRequiredViewAsType(source, R.id.total_climb_tv, "field 'totalClimbTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTimeTv = null;
    target.totalDayTv = null;
    target.totalMilTv = null;
    target.totalHourTv = null;
    target.totalCalorieTv = null;
    target.totalPaceTv = null;
    target.totalClimbTv = null;

    // Clearing target here is what makes a second unbind throw above.
    this.target = null;
  }
}
