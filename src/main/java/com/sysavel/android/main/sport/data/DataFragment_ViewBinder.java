/*
 * Butter Knife's entry point for DataFragment: bind returns a new DataFragment_ViewBinding, which
 * assigns the fragment's view fields and serves as its Unbinder.
 */
package com.sysavel.android.main.sport.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DataFragment_ViewBinder implements ViewBinder<DataFragment> {
  @Override
  public Unbinder bind(Finder finder, DataFragment target, Object source) {
    return new DataFragment_ViewBinding<>(target, finder, source);
  }
}
