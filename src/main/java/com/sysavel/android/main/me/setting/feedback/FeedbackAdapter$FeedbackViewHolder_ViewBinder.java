/*
 * Builds the ButterKnife binding for a feedback row's view holder, returning a
 * FeedbackAdapter$FeedbackViewHolder_ViewBinding over the given target, finder and source as its
 * Unbinder.
 */
package com.sysavel.android.main.me.setting.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackAdapter$FeedbackViewHolder_ViewBinder implements ViewBinder<FeedbackAdapter.FeedbackViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FeedbackAdapter.FeedbackViewHolder target, Object source) {
    return new FeedbackAdapter$FeedbackViewHolder_ViewBinding<>(target, finder, source);
  }
}
