/*
 * Creates a MemberAdapter_ViewBinding, which looks up the four row views in source and assigns
 * them to the adapter's own fields.
 */
package com.sysavel.android.main.club.me.club.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberAdapter_ViewBinder implements ViewBinder<MemberAdapter> {
  @Override
  public Unbinder bind(Finder finder, MemberAdapter target, Object source) {
    return new MemberAdapter_ViewBinding<>(target, finder, source);
  }
}
