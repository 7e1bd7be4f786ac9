/*
 * Binds a BrowserActivity by building a BrowserActivity_ViewBinding, whose constructor does the
 * view lookups and whose unbind releases them.
 */
package com.sysavel.android.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrowserActivity_ViewBinder implements ViewBinder<BrowserActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BrowserActivity target, Object source) {
    return new BrowserActivity_ViewBinding<>(target, finder, source);
  }
}
