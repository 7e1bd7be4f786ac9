/*
 * Lets ButterKnife bind an ActiveMatchFragment by passing the target, finder and source to
 * ActiveMatchFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.sysavel.android.main.me.match.active;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActiveMatchFragment_ViewBinder implements ViewBinder<ActiveMatchFragment> {
  @Override
  public Unbinder bind(Finder finder, ActiveMatchFragment target, Object source) {
    return new ActiveMatchFragment_ViewBinding(target, finder, source);
  }
}
