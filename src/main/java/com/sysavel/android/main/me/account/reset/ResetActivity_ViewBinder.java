/*
 * A Butter Knife factory that hands the activity and its view source to a new
 * ResetActivity_ViewBinding, which does the actual binding.
 */
package com.sysavel.android.main.me.account.reset;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ResetActivity_ViewBinder implements ViewBinder<ResetActivity> {
  @Override public Unbinder bind(Finder finder, ResetActivity target, Object source) {
    return new ResetActivity_ViewBinding<>(target, finder, source);
  }
}
