/*
 * Fills the rank, icon, name and distance fields of a CompanyUserViewHolder by resource id from
 * source, throwing if any view is missing or of another type. unbind nulls those fields and drops
 * target.
 */
package com.sysavel.android.main.club.me.club.member;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MemberAdapter$CompanyUserViewHolder_ViewBinding<T extends MemberAdapter.CompanyUserViewHolder> implements Unbinder {
  protected T target;

  public MemberAdapter$CompanyUserViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rankTv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.clubIconImg = finder.findRequiredViewAsType(source, R.id.club_icon_img, "field 'clubIconImg'", ImageView.class);
    target.clubName = finder.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    target.avgDistanceTv = finder.findRequiredViewAsType(source, R.id.avg_distance_tv, "field 'avgDistanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankTv = null;
    target.clubIconImg = null;
    target.clubName = null;
    target.avgDistanceTv = null;

    this.target = null;
  }
}
