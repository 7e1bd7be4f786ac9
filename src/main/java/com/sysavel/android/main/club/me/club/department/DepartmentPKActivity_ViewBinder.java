/*
 * Binds a DepartmentPKActivity's views by building a DepartmentPKActivity_ViewBinding over the
 * finder and source, and returns it as its Unbinder.
 */
package com.sysavel.android.main.club.me.club.department;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder布局文件绑定工具类
 */
public final class DepartmentPKActivity_ViewBinder implements ViewBinder<DepartmentPKActivity> {
  @Override public Unbinder bind(final Finder finder, final DepartmentPKActivity target, Object source) {
    return new DepartmentPKActivity_ViewBinding<>(target, finder, source);
  }
}
