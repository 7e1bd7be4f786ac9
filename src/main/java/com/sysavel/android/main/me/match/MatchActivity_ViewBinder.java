/*
 * Lets ButterKnife bind a MatchActivity by passing the target, finder and source to
 * MatchActivity_ViewBinding, whose new instance is returned as the Unbinder.
 */
package com.sysavel.android.main.me.match;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchActivity_ViewBinder implements ViewBinder<MatchActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchActivity target, Object source) {
    return new MatchActivity_ViewBinding(target, finder, source);
  }
}
