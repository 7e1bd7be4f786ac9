/*
 * Binds a MainActivity by building a MainActivity_ViewBinding and returning it as the Unbinder.
 */
package com.sysavel.android.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
