/*
 * Looks up MainActivity's bottom bar and pager by id in the given source and stores them in its
 * fields. unbind() clears both fields and the target, and a second unbind() throws
 * IllegalStateException.
 */
package com.sysavel.android.main;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: a missing view, or one of another type, fails here instead of leaving a
    // null field.
    target.mBottomBar = finder.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RadioGroup.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBar = null;
    target.mViewPager = null;

    this.target = null;
  }
}
