/*
 * Binds a ClubInfoActivity by creating a ClubInfoActivity_ViewBinding from the finder, activity
 * and source, and returns it so the binding can be undone.
 */
package com.sysavel.android.main.club.me.club.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubInfoActivity_ViewBinder implements ViewBinder<ClubInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ClubInfoActivity target, Object source) {
    return new ClubInfoActivity_ViewBinding<>(target, finder, source);
  }
}
