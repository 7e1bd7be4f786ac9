/*
 * Passes the finder, the HelpActivity target and the source to a new HelpActivity_ViewBinding and
 * returns it as the Unbinder.
 */
package com.sysavel.android.main.me.setting.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(final Finder finder, final HelpActivity target, Object source) {
    return new HelpActivity_ViewBinding<>(target, finder, source);
  }
}
