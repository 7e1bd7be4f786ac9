/*
 * Butter Knife binding for LockActivity. The constructor finds lock_view, stores it both in the
 * activity's field and here, and attaches a long-click listener that calls lock(). unbind clears
 * the field, the listener and the target.
 */
package com.sysavel.android.service;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

// Generated code from Butter Knife. Do not modify!
public class LockActivity_ViewBinding<T extends LockActivity> implements Unbinder {
  protected T target;

  private View lockView;

  public LockActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no lock_view.
    view = finder.findRequiredView(source, R.id.lock_view, "field 'lockView' and method 'lock'");
    target.lockView = finder.castView(view, R.id.lock_view, "field 'lockView'", LinearLayout.class);
    lockView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.lock();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockView = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    lockView.setOnLongClickListener(null);
    lockView = null;

    this.target = null;
  }
}
