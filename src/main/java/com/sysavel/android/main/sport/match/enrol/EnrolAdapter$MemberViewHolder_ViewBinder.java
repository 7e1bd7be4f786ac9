/*
 * Supplies ButterKnife with the binding for a member row holder: each bind call wraps the holder,
 * finder and source in a new EnrolAdapter$MemberViewHolder_ViewBinding.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnrolAdapter$MemberViewHolder_ViewBinder implements ViewBinder<EnrolAdapter.MemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EnrolAdapter.MemberViewHolder target, Object source) {
    return new EnrolAdapter$MemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
