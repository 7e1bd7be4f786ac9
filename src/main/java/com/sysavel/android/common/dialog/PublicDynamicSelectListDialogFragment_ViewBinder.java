/*
 * ButterKnife entry point for PublicDynamicSelectListDialogFragment: bind creates a
 * PublicDynamicSelectListDialogFragment_ViewBinding for the target, finder and source and returns
 * it as the Unbinder.
 */
package com.sysavel.android.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicDynamicSelectListDialogFragment_ViewBinder implements ViewBinder<PublicDynamicSelectListDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, PublicDynamicSelectListDialogFragment target, Object source) {
    return new PublicDynamicSelectListDialogFragment_ViewBinding<>(target, finder, source);
  }
}
