/*
 * Connects MedalActivity to ButterKnife: bind passes the target, finder and source to a new
 * MedalActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.sysavel.android.main.me.medal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedalActivity_ViewBinder implements ViewBinder<MedalActivity> {
  @Override public Unbinder bind(Finder finder, MedalActivity target, Object source) {
    return new MedalActivity_ViewBinding<>(target, finder, source);
  }
}
