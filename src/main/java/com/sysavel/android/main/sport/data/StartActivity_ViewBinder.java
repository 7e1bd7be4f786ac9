/*
 * Gives ButterKnife the factory it calls to bind a StartActivity; each bind call creates a new
 * StartActivity_ViewBinding for that target and source.
 */
package com.sysavel.android.main.sport.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder<StartActivity> {
  @Override
  public Unbinder bind(Finder finder, StartActivity target, Object source) {
    return new StartActivity_ViewBinding<>(target, finder, source);
  }
}
