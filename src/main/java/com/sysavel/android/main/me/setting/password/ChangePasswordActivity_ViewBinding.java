/*
 * Connects ChangePasswordActivity's annotated fields and click methods to its views. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * target. It also sets debouncing click listeners that call onClick and onBackClick. The two
 * clicked views are kept so unbind can remove their listeners, null the target's fields and drop
 * the target. A second unbind therefore throws IllegalStateException.
 */
package com.sysavel.android.main.me.setting.password;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The reset button view, kept so unbind can clear its click listener.
   */
  private View view2131624556;

  /**
   * The back view, kept so unbind can clear its click listener.
   */
  private View view2131624128;

  public ChangePasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.oldPasswordEdit = finder.findRequiredViewAsType(source, R.id.old_password_edit, "field 'oldPasswordEdit'", DeleteEditText.class);
    target.newPasswordEdit = finder.findRequiredViewAsType(source, R.id.new_password_edit, "field 'newPasswordEdit'", DeleteEditText.class);
    target.newRepasswordEdit = finder.findRequiredViewAsType(source, R.id.new_repassword_edit, "field 'newRepasswordEdit'", DeleteEditText.class);
    // Looked up once and used both for the resetPasswordView field and for the onClick listener.
    view = finder.findRequiredView(source, R.id.reset_password_view, "field 'resetPasswordView' and method 'onClick'");
    target.resetPasswordView = finder.castView(view, R.id.reset_password_view, "field 'resetPasswordView'", AppCompatButton.class);
    view2131624556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
    // A null target means unbind has already run, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPasswordEdit = null;
    target.newPasswordEdit = null;
    target.newRepasswordEdit = null;
    target.resetPasswordView = null;

    view2131624556.setOnClickListener(null);
    view2131624556 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
