/*
 * Binds ResetActivity's views and click handlers, and undoes this on unbind. The constructor looks
 * up each view by id through finder, fills the six annotated fields and connects three click
 * listeners to the activity's handler methods. unbind clears those fields, removes the listeners
 * and drops its own references. A view that serves as both a field and a click target is looked up
 * once, then cast for the field.
 */
package com.sysavel.android.main.me.account.reset;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

// Generated code from Butter Knife. Do not modify!
public class ResetActivity_ViewBinding<T extends ResetActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the back view has no
   * matching field in the activity.
   */
  private View requestVerificationCodeView;

  private View resetView;

  private View backView;

  public ResetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These lookups are required, and the quoted description names the field or method in Butter
    // Knife's error when a view cannot be found or cast.
    target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", DeleteEditText.class);
    target.verificationCodeEdit = finder.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'verificationCodeEdit'", DeleteEditText.class);
    target.passwordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", DeleteEditText.class);
    target.passwordConfirmEdit = finder.findRequiredViewAsType(source, R.id.password_confirm_edit, "field 'passwordConfirmEdit'", DeleteEditText.class);
    view = finder.findRequiredView(source, R.id.request_verification_code_tv, "field 'requestVerificationCodeTv' and method 'onRequestVerificationCodeClick'");
    target.requestVerificationCodeTv = finder.castView(view, R.id.request_verification_code_tv, "field 'requestVerificationCodeTv'", AppCompatTextView.class);
    requestVerificationCodeView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap does not send two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestVerificationCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_password_view, "field 'resetPasswordView' and method 'onResetClick'");
    target.resetPasswordView = finder.castView(view, R.id.reset_password_view, "field 'resetPasswordView'", AppCompatButton.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdit = null;
    target.verificationCodeEdit = null;
    target.passwordEdit = null;
    target.passwordConfirmEdit = null;
    target.requestVerificationCodeTv = null;
    target.resetPasswordView = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    requestVerificationCodeView.setOnClickListener(null);
    requestVerificationCodeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
