/*
 * bind creates a CompanyViewHolder_ViewBinding, which fills the holder's view fields at once, and
 * returns it as the Unbinder that later clears them.
 */
package com.sysavel.android.main.club;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyAdapter$CompanyViewHolder_ViewBinder implements ViewBinder<CompanyAdapter.CompanyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CompanyAdapter.CompanyViewHolder target, Object source) {
    return new CompanyAdapter$CompanyViewHolder_ViewBinding<>(target, finder, source);
  }
}
