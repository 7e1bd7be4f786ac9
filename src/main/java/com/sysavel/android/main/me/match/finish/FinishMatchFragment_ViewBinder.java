/*
 * Creates the view binding for a FinishMatchFragment target from the finder and source, and
 * returns it as the Unbinder.
 */
package com.sysavel.android.main.me.match.finish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FinishMatchFragment_ViewBinder implements ViewBinder<FinishMatchFragment> {
  @Override
  public Unbinder bind(Finder finder, FinishMatchFragment target, Object source) {
    return new FinishMatchFragment_ViewBinding<>(target, finder, source);
  }
}
