/*
 * Fills a CompanyViewHolder's four view fields from its item view by id in the constructor. It
 * fails at once if an id is missing or a view has the wrong type. unbind sets the fields back to
 * null.
 */
package com.sysavel.android.main.club;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class CompanyAdapter$CompanyViewHolder_ViewBinding<T extends CompanyAdapter.CompanyViewHolder> implements Unbinder {
  protected T target;

  public CompanyAdapter$CompanyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rankTv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.clubIconImg = finder.findRequiredViewAsType(source, R.id.club_icon_img, "field 'clubIconImg'", ImageView.class);
    target.clubName = finder.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    target.avgDistanceTv = finder.findRequiredViewAsType(source, R.id.avg_distance_tv, "field 'avgDistanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankTv = null;
    target.clubIconImg = null;
    target.clubName = null;
    target.avgDistanceTv = null;

    this.target = null;
  }
}
