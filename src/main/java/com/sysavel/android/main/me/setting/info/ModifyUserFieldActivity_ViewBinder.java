/*
 * Lets ButterKnife bind ModifyUserFieldActivity by creating a ModifyUserFieldActivity_ViewBinding
 * for the given finder and source.
 */
package com.sysavel.android.main.me.setting.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserFieldActivity_ViewBinder implements ViewBinder<ModifyUserFieldActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyUserFieldActivity target, Object source) {
    return new ModifyUserFieldActivity_ViewBinding<>(target, finder, source);
  }
}
