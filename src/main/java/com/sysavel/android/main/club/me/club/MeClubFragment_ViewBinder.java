/*
 * Binds a MeClubFragment's views by building a MeClubFragment_ViewBinding over the given finder
 * and source, and returns it as its Unbinder.
 */
package com.sysavel.android.main.club.me.club;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder布局文件绑定工具类
 */
public final class MeClubFragment_ViewBinder implements ViewBinder<MeClubFragment> {
  @Override public Unbinder bind(final Finder finder, final MeClubFragment target, Object source) {
    return new MeClubFragment_ViewBinding<>(target, finder, source);
  }
}
