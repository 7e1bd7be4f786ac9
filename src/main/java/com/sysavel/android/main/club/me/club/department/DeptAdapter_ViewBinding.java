/*
 * Fills a DeptAdapter's four view fields by looking up each ID in the source view and clears them
 * again on unbind(). The binding keeps the target only until that single unbind() call.
 */
package com.sysavel.android.main.club.me.club.department;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class DeptAdapter_ViewBinding<T extends DeptAdapter> implements Unbinder {
  protected T target;

  public DeptAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // An ID missing from the source, or one that belongs to a view of another type, makes the
    // lookup fail with a message naming the field.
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

    // Dropping the target is what makes a second unbind() throw at the null check above.
    this.target = null;
  }
}
