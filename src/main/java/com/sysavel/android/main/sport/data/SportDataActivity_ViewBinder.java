/*
 * Gives ButterKnife the factory it calls to bind a SportDataActivity; each bind call creates a new
 * SportDataActivity_ViewBinding for that target and source.
 */
package com.sysavel.android.main.sport.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SportDataActivity_ViewBinder implements ViewBinder<SportDataActivity> {
  @Override
  public Unbinder bind(Finder finder, SportDataActivity target, Object source) {
    return new SportDataActivity_ViewBinding<>(target, finder, source);
  }
}
