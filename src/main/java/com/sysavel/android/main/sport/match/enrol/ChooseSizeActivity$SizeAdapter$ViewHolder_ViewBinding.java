/*
 * Looks up the five views of a size row: the minus and plus buttons, the count text, the name and
 * the check box. It stores them on the holder, and unbind sets them all to null and drops the
 * target.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class ChooseSizeActivity$SizeAdapter$ViewHolder_ViewBinding<T extends ChooseSizeActivity.SizeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChooseSizeActivity$SizeAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.decreaseView = finder.findRequiredViewAsType(source, R.id.decrease_view, "field 'decreaseView'", ImageView.class);
    target.valueTv = finder.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.addView = finder.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The check box field is bound to the enable_view id, not to an id matching the field name.
    target.checkBox = finder.findRequiredViewAsType(source, R.id.enable_view, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.decreaseView = null;
    target.valueTv = null;
    target.addView = null;
    target.nameTv = null;
    target.checkBox = null;

    this.target = null;
  }
}
