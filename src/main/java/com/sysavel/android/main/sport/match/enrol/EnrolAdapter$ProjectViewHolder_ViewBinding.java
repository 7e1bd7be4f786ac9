/*
 * Looks up the five view fields of a project row holder by id and assigns them when constructed;
 * unbind nulls them and drops the stored holder. Each lookup is required and checked against its
 * expected widget type, so the project row layout must supply all five ids. Calling unbind twice
 * throws, because the first call clears the stored target.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class EnrolAdapter$ProjectViewHolder_ViewBinding<T extends EnrolAdapter.ProjectViewHolder> implements Unbinder {
  protected T target;

  public EnrolAdapter$ProjectViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.distanceTv = finder.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.radioView = finder.findRequiredViewAsType(source, R.id.radio_view, "field 'radioView'", LinearLayout.class);
    target.mChooseImage = finder.findRequiredViewAsType(source, R.id.choose_img, "field 'mChooseImage'", ImageView.class);
    target.feeTv = finder.findRequiredViewAsType(source, R.id.fee_tv, "field 'feeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.distanceTv = null;
    target.nameTv = null;
    target.radioView = null;
    target.mChooseImage = null;
    target.feeTv = null;

    this.target = null;
  }
}
