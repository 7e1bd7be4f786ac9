/*
 * ButterKnife binder entry for HomeActivity: each bind() creates a HomeActivity_ViewBinding for
 * the target, finder and source and returns it as the Unbinder.
 */
package com.sysavel.android.main.me.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
