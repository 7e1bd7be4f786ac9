/*
 * Binds a MeClubActivity's views by building a MeClubActivity_ViewBinding from the finder and
 * source, and returns it as the Unbinder that later clears them.
 */
package com.sysavel.android.main.club.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder布局文件绑定工具类
 */
public final class MeClubActivity_ViewBinder implements ViewBinder<MeClubActivity> {
  @Override public Unbinder bind(final Finder finder, final MeClubActivity target, Object source) {
    return new MeClubActivity_ViewBinding<>(target, finder, source);
  }
}
