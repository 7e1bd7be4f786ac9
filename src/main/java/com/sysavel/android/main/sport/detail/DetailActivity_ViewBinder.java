/*
 * Gives ButterKnife the factory it calls to bind a DetailActivity; each bind call creates a new
 * DetailActivity_ViewBinding for that target and source.
 */
package com.sysavel.android.main.sport.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailActivity_ViewBinder implements ViewBinder<DetailActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailActivity target, Object source) {
    return new DetailActivity_ViewBinding<>(target, finder, source);
  }
}
