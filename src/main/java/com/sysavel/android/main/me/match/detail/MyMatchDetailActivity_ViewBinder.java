/*
 * Lets ButterKnife bind a MyMatchDetailActivity by passing the target, finder and source to
 * MyMatchDetailActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.sysavel.android.main.me.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMatchDetailActivity_ViewBinder implements ViewBinder<MyMatchDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMatchDetailActivity target, Object source) {
    return new MyMatchDetailActivity_ViewBinding(target, finder, source);
  }
}
