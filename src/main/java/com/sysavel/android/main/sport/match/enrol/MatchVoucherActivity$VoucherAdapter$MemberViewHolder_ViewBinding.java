/*
 * Fills a MemberViewHolder's name and phone TextViews by looking up required views of those ids in
 * the source, and nulls them again on unbind. The binding keeps its target only until unbind, so
 * the holder's view fields stay set exactly that long.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MatchVoucherActivity$VoucherAdapter$MemberViewHolder_ViewBinding<T extends MatchVoucherActivity.VoucherAdapter.MemberViewHolder> implements Unbinder {
  protected T target;

  public MatchVoucherActivity$VoucherAdapter$MemberViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.phoneTv = null;

    this.target = null;
  }
}
