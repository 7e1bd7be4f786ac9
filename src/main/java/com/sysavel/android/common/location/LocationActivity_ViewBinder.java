/*
 * Connects ButterKnife to LocationActivity: bind returns a new LocationActivity_ViewBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.sysavel.android.common.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationActivity_ViewBinder implements ViewBinder<LocationActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationActivity target, Object source) {
    return new LocationActivity_ViewBinding<>(target, finder, source);
  }
}
