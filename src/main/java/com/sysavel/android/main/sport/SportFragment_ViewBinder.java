/*
 * Butter Knife-generated binder: bind wraps the target fragment, finder and source view in a new
 * SportFragment_ViewBinding.
 */
package com.sysavel.android.main.sport;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SportFragment_ViewBinder implements ViewBinder<SportFragment> {
  @Override
  public Unbinder bind(Finder finder, SportFragment target, Object source) {
    return new SportFragment_ViewBinding<>(target, finder, source);
  }
}
