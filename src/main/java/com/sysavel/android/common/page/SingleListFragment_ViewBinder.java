/*
 * ButterKnife binder that binds a SingleListFragment's views by creating a
 * SingleListFragment_ViewBinding and returning it as the Unbinder.
 */
package com.sysavel.android.common.page;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleListFragment_ViewBinder implements ViewBinder<SingleListFragment> {
  @Override
  public Unbinder bind(Finder finder, SingleListFragment target, Object source) {
    return new SingleListFragment_ViewBinding<>(target, finder, source);
  }
}
