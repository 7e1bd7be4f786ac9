/*
 * Looks up the rank, icon, name and distance views in source by resource id and assigns them to
 * the matching fields of a MemberAdapter, throwing if any is missing or of the wrong type. unbind
 * nulls those fields and can be called only once.
 */
package com.sysavel.android.main.club.me.club.member;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MemberAdapter_ViewBinding<T extends MemberAdapter> implements Unbinder {
  protected T target;

  public MemberAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rankTv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.clubIconImg = finder.findRequiredViewAsType(source, R.id.club_icon_img, "field 'clubIconImg'", ImageView.class);
    target.clubName = finder.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    target.avgDistanceTv = finder.findRequiredViewAsType(source, R.id.avg_distance_tv, "field 'avgDistanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankTv = null;
    target.clubIconImg = null;
    target.clubName = null;
    target.avgDistanceTv = null;

    this.target = null;
  }
}
