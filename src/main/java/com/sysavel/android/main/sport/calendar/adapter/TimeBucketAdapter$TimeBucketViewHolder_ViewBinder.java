/*
 * Butter Knife's entry point for TimeBucketViewHolder: bind builds the matching ViewBinding, which
 * fills the holder's view fields at once and is returned as its Unbinder.
 */
package com.sysavel.android.main.sport.calendar.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeBucketAdapter$TimeBucketViewHolder_ViewBinder implements ViewBinder<TimeBucketAdapter.TimeBucketViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TimeBucketAdapter.TimeBucketViewHolder target, Object source) {
    return new TimeBucketAdapter$TimeBucketViewHolder_ViewBinding<>(target, finder, source);
  }
}
