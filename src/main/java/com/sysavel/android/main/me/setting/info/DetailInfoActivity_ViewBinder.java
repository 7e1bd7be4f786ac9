/*
 * Lets ButterKnife bind DetailInfoActivity by creating a DetailInfoActivity_ViewBinding for the
 * given finder and source.
 */
package com.sysavel.android.main.me.setting.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailInfoActivity_ViewBinder implements ViewBinder<DetailInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailInfoActivity target, Object source) {
    return new DetailInfoActivity_ViewBinding<>(target, finder, source);
  }
}
