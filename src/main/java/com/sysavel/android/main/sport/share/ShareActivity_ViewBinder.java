/*
 * Butter Knife entry point for ShareActivity that hands each bind call to a new
 * ShareActivity_ViewBinding for the given target.
 */
package com.sysavel.android.main.sport.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ShareActivity_ViewBinder implements ViewBinder<ShareActivity> {
  @Override public Unbinder bind(Finder finder, ShareActivity target, Object source) {
    return new ShareActivity_ViewBinding<>(target, finder, source);
  }
}
