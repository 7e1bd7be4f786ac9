/*
 * Finds a SignUpViewHolder's avatar image and name text in its item view, stores them on the
 * holder, and clears them again on unbind; the binding keeps its target so unbind can act once.
 */
package com.sysavel.android.main.sport.match.detail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class SignUpAdapter$SignUpViewHolder_ViewBinding<T extends SignUpAdapter.SignUpViewHolder> implements Unbinder {
  protected T target;

  public SignUpAdapter$SignUpViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the view is missing or of another type; the string names the field in that error
    // message.
    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.nameTv = null;

    this.target = null;
  }
}
