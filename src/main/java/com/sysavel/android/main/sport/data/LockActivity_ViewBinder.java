/*
 * Butter Knife's entry point for LockActivity, which is imported from the service package. bind
 * returns a new LockActivity_ViewBinding as the activity's Unbinder.
 */
package com.sysavel.android.main.sport.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sysavel.android.service.LockActivity;

public final class LockActivity_ViewBinder implements ViewBinder<LockActivity> {
  @Override
  public Unbinder bind(Finder finder, LockActivity target, Object source) {
    return new LockActivity_ViewBinding<>(target, finder, source);
  }
}
