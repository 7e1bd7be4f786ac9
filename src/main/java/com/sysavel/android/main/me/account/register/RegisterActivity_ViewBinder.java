/*
 * Factory that Butter Knife uses for RegisterActivity: bind builds a RegisterActivity_ViewBinding,
 * which looks up the views in source and wires up their clicks.
 */
package com.sysavel.android.main.me.account.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
