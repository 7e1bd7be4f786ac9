/*
 * Fills a VoucherViewHolder's title and enrolment-code TextViews and its QR ImageView by looking
 * up required views of those ids in the source. findRequiredViewAsType fails if a view is absent
 * or of another type, so the row layout must contain all three ids. unbind nulls the three fields
 * and drops the target.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MatchVoucherActivity$VoucherAdapter$VoucherViewHolder_ViewBinding<T extends MatchVoucherActivity.VoucherAdapter.VoucherViewHolder> implements Unbinder {
  protected T target;

  public MatchVoucherActivity$VoucherAdapter$VoucherViewHolder_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.enrollTv = finder.findRequiredViewAsType(source, R.id.enrollcode_tv, "field 'enrollTv'", TextView.class);
    target.qrView = finder.findRequiredViewAsType(source, R.id.qr_view, "field 'qrView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.enrollTv = null;
    target.qrView = null;

    this.target = null;
  }
}
