/*
 * Gives ButterKnife a SecondFragment_ViewBinding for each bind call; the binding does the lookups
 * and serves as the Unbinder.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecondFragment_ViewBinder implements ViewBinder<SecondFragment> {
  @Override
  public Unbinder bind(Finder finder, SecondFragment target, Object source) {
    return new SecondFragment_ViewBinding<>(target, finder, source);
  }
}
