/*
 * ButterKnife binder entry for HomeAdapter.HeadViewHolder: bind() returns a new
 * HomeAdapter$HeadViewHolder_ViewBinding, which assigns the holder's views and later clears them
 * through unbind().
 */
package com.sysavel.android.main.me.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$HeadViewHolder_ViewBinder implements ViewBinder<HomeAdapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.HeadViewHolder target, Object source) {
    return new HomeAdapter$HeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
