/*
 * Fills the four view fields of a FanAdapter.FocusViewHolder from a source view and clears them
 * again on unbind. The constructor keeps the target so that unbind can null the same fields.
 * Unbind then drops the target, so each instance can unbind only once.
 */
package com.sysavel.android.main.me.fans;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class FanAdapter$FocusViewHolder_ViewBinding<T extends FanAdapter.FocusViewHolder> implements Unbinder {
  protected T target;

  public FanAdapter$FocusViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
    // the quoted field name labels that failure.
    target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ImageView.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.daysTv = finder.findRequiredViewAsType(source, R.id.days_tv, "field 'daysTv'", TextView.class);
    target.distanceTv = finder.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.nameView = null;
    target.daysTv = null;
    target.distanceTv = null;

    this.target = null;
  }
}
