/*
 * Supplies ButterKnife with the binding for a project row holder: each bind call creates an
 * EnrolAdapter$ProjectViewHolder_ViewBinding over the holder, finder and source.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnrolAdapter$ProjectViewHolder_ViewBinder implements ViewBinder<EnrolAdapter.ProjectViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EnrolAdapter.ProjectViewHolder target, Object source) {
    return new EnrolAdapter$ProjectViewHolder_ViewBinding<>(target, finder, source);
  }
}
