/*
 * Creates the view binding for a MyMatchResultListFragment target from the given finder and
 * source, and returns it as the Unbinder.
 */
package com.sysavel.android.main.me.match.detail.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyMatchResultListFragment_ViewBinder implements ViewBinder<MyMatchResultListFragment> {
  @Override
  public Unbinder bind(Finder finder, MyMatchResultListFragment target, Object source) {
    return new MyMatchResultListFragment_ViewBinding<>(target, finder, source);
  }
}
