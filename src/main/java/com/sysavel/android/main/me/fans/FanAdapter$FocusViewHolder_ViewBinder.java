/*
 * Butter Knife binder for FanAdapter.FocusViewHolder: each bind call builds a new ViewBinding,
 * which looks up the holder's views from source and is returned as the Unbinder that later clears
 * them.
 */
package com.sysavel.android.main.me.fans;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FanAdapter$FocusViewHolder_ViewBinder implements ViewBinder<FanAdapter.FocusViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final FanAdapter.FocusViewHolder target, Object source) {
    return new FanAdapter$FocusViewHolder_ViewBinding<>(target, finder, source);
  }
}
