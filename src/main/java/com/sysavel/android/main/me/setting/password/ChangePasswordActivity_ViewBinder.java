/*
 * Gives ButterKnife a binder for ChangePasswordActivity; the returned
 * ChangePasswordActivity_ViewBinding does the lookups and serves as the Unbinder.
 */
package com.sysavel.android.main.me.setting.password;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ChangePasswordActivity target, Object source) {
    return new ChangePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
