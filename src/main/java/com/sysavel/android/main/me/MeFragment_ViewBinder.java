/*
 * Creates a MeFragment_ViewBinding when ButterKnife binds a MeFragment, passing on the finder and
 * the source that views are looked up in.
 */
package com.sysavel.android.main.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return new MeFragment_ViewBinding<>(target, finder, source);
  }
}
