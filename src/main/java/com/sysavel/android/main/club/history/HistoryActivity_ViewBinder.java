/*
 * bind creates a HistoryActivity_ViewBinding, which fills the activity's view fields and listeners
 * at once, and returns it as the Unbinder.
 */
package com.sysavel.android.main.club.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryActivity_ViewBinder implements ViewBinder<HistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryActivity target, Object source) {
    return new HistoryActivity_ViewBinding<>(target, finder, source);
  }
}
