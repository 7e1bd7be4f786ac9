/*
 * ButterKnife view binder that binds a MePostActivity by creating a MePostActivity_ViewBinding for
 * it.
 */
package com.sysavel.android.main.me.post.mime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MePostActivity_ViewBinder implements ViewBinder<MePostActivity> {
  @Override
  public Unbinder bind(Finder finder, MePostActivity target, Object source) {
    return new MePostActivity_ViewBinding<>(target, finder, source);
  }
}
