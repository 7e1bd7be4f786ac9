/*
 * Points CountdownActivity's number image field at the view with that id under source, and clears
 * it on unbind. A second unbind throws because target is already null.
 */
package com.sysavel.android.main.sport.data;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the countdown image.
 */
public class CountdownActivity_ViewBinding<T extends CountdownActivity> implements Unbinder {
  protected T target;

  public CountdownActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the view is missing or is not an ImageView.
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;

    this.target = null;
  }
}
