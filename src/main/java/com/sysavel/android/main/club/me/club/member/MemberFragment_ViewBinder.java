/*
 * Creates the MemberFragment binding, which attaches its recycler, refresh and empty views from
 * source; the returned Unbinder releases them.
 */
package com.sysavel.android.main.club.me.club.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberFragment_ViewBinder implements ViewBinder<MemberFragment> {
  @Override
  public Unbinder bind(Finder finder, MemberFragment target, Object source) {
    return new MemberFragment_ViewBinding<>(target, finder, source);
  }
}
