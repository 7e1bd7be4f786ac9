/*
 * Creates a BaseInfoActivity_ViewBinding for the given target, finder and source and returns it as
 * the Unbinder.
 */
package com.sysavel.android.main.me.setting.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseInfoActivity_ViewBinder implements ViewBinder<BaseInfoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BaseInfoActivity target, Object source) {
    return new BaseInfoActivity_ViewBinding<>(target, finder, source);
  }
}
