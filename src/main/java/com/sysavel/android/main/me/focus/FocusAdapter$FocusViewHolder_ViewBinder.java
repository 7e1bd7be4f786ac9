/*
 * Butter Knife binder for FocusAdapter.FocusViewHolder: every bind call creates a fresh
 * ViewBinding that looks up the holder's views from source and is returned as the Unbinder that
 * clears them.
 */
package com.sysavel.android.main.me.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FocusAdapter$FocusViewHolder_ViewBinder implements ViewBinder<FocusAdapter.FocusViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final FocusAdapter.FocusViewHolder target, Object source) {
    return new FocusAdapter$FocusViewHolder_ViewBinding<>(target, finder, source);
  }
}
