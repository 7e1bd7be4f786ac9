/*
 * Connects ModifyUserFieldActivity to its layout for ButterKnife. The constructor assigns the edit
 * box and title view to the activity and routes debounced clicks on the save and back views to
 * onSaveClick and onBackClick. unbind clears these again and throws if it is called a second time.
 */
package com.sysavel.android.main.me.setting.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class ModifyUserFieldActivity_ViewBinding<T extends ModifyUserFieldActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener set on each of these two views.
   */
  private View view2131624623;

  private View view2131624128;

  public ModifyUserFieldActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The field_edit view must be a DeleteEditText, or this lookup throws.
    target.fieldEdit = finder.findRequiredViewAsType(source, R.id.field_edit, "field 'fieldEdit'", DeleteEditText.class);
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleView'", TextView.class);
    view = finder.findRequiredView(source, R.id.save_view, "method 'onSaveClick'");
    view2131624623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fieldEdit = null;
    target.mTitleView = null;

    view2131624623.setOnClickListener(null);
    view2131624623 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
