/*
 * Gives ButterKnife an ActivityIntroduceFragment_ViewBinding for the target fragment and view
 * source; that binding looks up and assigns the bound views.
 */
package com.sysavel.android.main.me.match.detail.introduce;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityIntroduceFragment_ViewBinder implements ViewBinder<ActivityIntroduceFragment> {
  @Override
  public Unbinder bind(Finder finder, ActivityIntroduceFragment target, Object source) {
    return new ActivityIntroduceFragment_ViewBinding<>(target, finder, source);
  }
}
