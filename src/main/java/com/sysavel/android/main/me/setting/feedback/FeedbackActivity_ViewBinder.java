/*
 * Builds the ButterKnife binding for FeedbackActivity by wrapping target, finder and source in a
 * FeedbackActivity_ViewBinding returned as the Unbinder.
 */
package com.sysavel.android.main.me.setting.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
