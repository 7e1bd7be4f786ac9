/*
 * Creates the binding for a CompanyUserViewHolder, which looks up its four row views in source;
 * the returned Unbinder clears them again.
 */
package com.sysavel.android.main.club.me.club.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberAdapter$CompanyUserViewHolder_ViewBinder implements ViewBinder<MemberAdapter.CompanyUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MemberAdapter.CompanyUserViewHolder target, Object source) {
    return new MemberAdapter$CompanyUserViewHolder_ViewBinding<>(target, finder, source);
  }
}
