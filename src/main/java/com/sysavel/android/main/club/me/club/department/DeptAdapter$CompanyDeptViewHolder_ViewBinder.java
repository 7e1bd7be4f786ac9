/*
 * Binds a CompanyDeptViewHolder by passing the finder, holder and source view to a new binding,
 * whose constructor does every lookup at once and whose unbind() later clears them.
 */
package com.sysavel.android.main.club.me.club.department;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeptAdapter$CompanyDeptViewHolder_ViewBinder implements ViewBinder<DeptAdapter.CompanyDeptViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DeptAdapter.CompanyDeptViewHolder target, Object source) {
    return new DeptAdapter$CompanyDeptViewHolder_ViewBinding<>(target, finder, source);
  }
}
