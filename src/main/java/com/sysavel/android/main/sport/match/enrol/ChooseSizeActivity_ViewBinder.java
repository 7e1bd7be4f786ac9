/*
 * Gives ButterKnife a binder for ChooseSizeActivity; each bind call builds a binding that wires
 * the activity's list and click handlers.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSizeActivity_ViewBinder implements ViewBinder<ChooseSizeActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseSizeActivity target, Object source) {
    return new ChooseSizeActivity_ViewBinding<>(target, finder, source);
  }
}
