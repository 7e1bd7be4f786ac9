/*
 * Lets ButterKnife bind a PickDialogFragment: bind passes the target, finder and source to a new
 * PickDialogFragment_ViewBinding and returns it as the Unbinder.
 */
package com.sysavel.android.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickDialogFragment_ViewBinder implements ViewBinder<PickDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, PickDialogFragment target, Object source) {
    return new PickDialogFragment_ViewBinding<>(target, finder, source);
  }
}
