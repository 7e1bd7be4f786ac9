/*
 * Gives ButterKnife a binder for SignUpViewHolder; each bind call builds a binding object that
 * fills the holder's views and can later release them.
 */
package com.sysavel.android.main.sport.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpAdapter$SignUpViewHolder_ViewBinder implements ViewBinder<SignUpAdapter.SignUpViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SignUpAdapter.SignUpViewHolder target, Object source) {
    return new SignUpAdapter$SignUpViewHolder_ViewBinding<>(target, finder, source);
  }
}
