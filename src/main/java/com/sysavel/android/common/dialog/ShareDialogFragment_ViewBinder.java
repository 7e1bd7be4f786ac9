/*
 * ButterKnife entry point for ShareDialogFragment: bind returns a new
 * ShareDialogFragment_ViewBinding as the Unbinder, and that binding connects the six click
 * handlers.
 */
package com.sysavel.android.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialogFragment_ViewBinder implements ViewBinder<ShareDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ShareDialogFragment target, Object source) {
    return new ShareDialogFragment_ViewBinding<>(target, finder, source);
  }
}
