/*
 * Gives ButterKnife a binder for the size list's row holder; each bind call returns a binding that
 * fills the five row views and can release them.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSizeActivity$SizeAdapter$ViewHolder_ViewBinder implements ViewBinder<ChooseSizeActivity.SizeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseSizeActivity.SizeAdapter.ViewHolder target, Object source) {
    return new ChooseSizeActivity$SizeAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
