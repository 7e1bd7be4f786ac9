/*
 * Butter Knife's entry point for CountdownActivity: bind returns a new
 * CountdownActivity_ViewBinding for the activity as its Unbinder.
 */
package com.sysavel.android.main.sport.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountdownActivity_ViewBinder implements ViewBinder<CountdownActivity> {
  @Override
  public Unbinder bind(Finder finder, CountdownActivity target, Object source) {
    return new CountdownActivity_ViewBinding<>(target, finder, source);
  }
}
