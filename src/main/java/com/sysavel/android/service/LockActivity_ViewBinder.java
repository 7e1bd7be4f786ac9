package com.sysavel.android.service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LockActivity_ViewBinder implements ViewBinder<LockActivity> {
  /**
   * Each bind creates a fresh binding that holds the target until unbind.
   */
  @Override public Unbinder bind(Finder finder, LockActivity target, Object source) {
    return new LockActivity_ViewBinding<>(target, finder, source);
  }
}
