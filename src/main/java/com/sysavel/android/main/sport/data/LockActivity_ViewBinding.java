/*
 * Connects LockActivity's lock view to its long-click handler through ButterKnife and removes that
 * connection again when unbind is called. The constructor looks up the view once, attaches a
 * listener that forwards to target.onLongClick(), and keeps the view so unbind can clear it.
 */
package com.sysavel.android.main.sport.data;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.service.LockActivity;

public class LockActivity_ViewBinding<T extends LockActivity> implements Unbinder {
  protected T target;

  private View lockView;

  public LockActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.lock_view is absent from the source, so a layout without it
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.lock_view, "method 'onLongClick'");
    lockView = view;
    view.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View p0) {
                // The boolean returned by the activity is passed straight back to Android, so it
                // decides whether the long click counts as consumed.
                return target.onLongClick();
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already nulled target and lockView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    lockView.setOnLongClickListener(null);
    lockView = null;

    this.target = null;
  }
}
