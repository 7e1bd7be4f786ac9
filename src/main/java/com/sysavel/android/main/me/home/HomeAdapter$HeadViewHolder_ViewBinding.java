/*
 * Fills each @BindView field of a HomeAdapter.HeadViewHolder from the source view in the
 * constructor, then nulls them all in unbind(). Each lookup goes through Finder with the view id,
 * a field description used when the view is missing, and for typed lookups the expected class.
 */
package com.sysavel.android.main.me.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.fastlib.widget.RoundImageView;

public class HomeAdapter$HeadViewHolder_ViewBinding<T extends HomeAdapter.HeadViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind() sets it to null; a second unbind() then throws.
   */
  protected T target;

  public HomeAdapter$HeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // center is declared as a plain View, so it is looked up without a type check.
    target.center = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.favorCount = finder.findRequiredViewAsType(source, R.id.favorCount, "field 'favorCount'", TextView.class);
    target.fansCount = finder.findRequiredViewAsType(source, R.id.fansCount, "field 'fansCount'", TextView.class);
    target.signature = finder.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.currentPosition = finder.findRequiredViewAsType(source, R.id.currentPosition, "field 'currentPosition'", TextView.class);
    target.club = finder.findRequiredViewAsType(source, R.id.club, "field 'club'", TextView.class);
    target.part = finder.findRequiredViewAsType(source, R.id.part, "field 'part'", TextView.class);
    target.totalDistance = finder.findRequiredViewAsType(source, R.id.totalDistance, "field 'totalDistance'", TextView.class);
    target.totalDay = finder.findRequiredViewAsType(source, R.id.totalDay, "field 'totalDay'", TextView.class);
    target.dynamicTv = finder.findRequiredViewAsType(source, R.id.dynamic_tv, "field 'dynamicTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the field is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.center = null;
    target.favorCount = null;
    target.fansCount = null;
    target.signature = null;
    target.currentPosition = null;
    target.club = null;
    target.part = null;
    target.totalDistance = null;
    target.totalDay = null;
    target.dynamicTv = null;

    this.target = null;
  }
}
