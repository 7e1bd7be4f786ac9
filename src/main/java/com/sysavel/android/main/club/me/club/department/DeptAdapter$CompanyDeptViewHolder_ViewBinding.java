/*
 * Looks up the four views of a department row by ID in the source and stores them on a
 * CompanyDeptViewHolder. unbind() then drops those references and the held target, and may run
 * only once.
 */
package com.sysavel.android.main.club.me.club.department;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class DeptAdapter$CompanyDeptViewHolder_ViewBinding<T extends DeptAdapter.CompanyDeptViewHolder> implements Unbinder {
  protected T target;

  public DeptAdapter$CompanyDeptViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the ID is absent or the view is of another type, and the quoted field
    // name goes into that failure's message.
    target.rankTv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.clubIconImg = finder.findRequiredViewAsType(source, R.id.club_icon_img, "field 'clubIconImg'", ImageView.class);
    target.clubName = finder.findRequiredViewAsType(source, R.id.club_name, "field 'clubName'", TextView.class);
    target.avgDistanceTv = finder.findRequiredViewAsType(source, R.id.avg_distance_tv, "field 'avgDistanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankTv = null;
    target.clubIconImg = null;
    target.clubName = null;
    target.avgDistanceTv = null;

    this.target = null;
  }
}
