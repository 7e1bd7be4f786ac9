/*
 * Binds a DeptAdapter by creating a DeptAdapter_ViewBinding over the given finder and source,
 * which looks up the views at once.
 */
package com.sysavel.android.main.club.me.club.department;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeptAdapter_ViewBinder implements ViewBinder<DeptAdapter> {
  @Override
  public Unbinder bind(Finder finder, DeptAdapter target, Object source) {
    return new DeptAdapter_ViewBinding<>(target, finder, source);
  }
}
