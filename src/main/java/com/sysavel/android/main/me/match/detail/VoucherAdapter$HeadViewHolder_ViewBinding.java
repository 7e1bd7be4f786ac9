/*
 * Fills a HeadViewHolder's QR image and enroll-code text fields with views found in source, and
 * keeps the holder so that unbind can clear those fields later.
 */
package com.sysavel.android.main.me.match.detail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class VoucherAdapter$HeadViewHolder_ViewBinding<T extends VoucherAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public VoucherAdapter$HeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs a view with this id and type in source; the quoted string names the field
    // in the error raised when it is absent.
    target.qrImg = finder.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
    target.enrollcodeTv = finder.findRequiredViewAsType(source, R.id.enrollcode_tv, "field 'enrollcodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrImg = null;
    target.enrollcodeTv = null;

    this.target = null;
  }
}
