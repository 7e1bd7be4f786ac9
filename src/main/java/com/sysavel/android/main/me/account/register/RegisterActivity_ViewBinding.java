/*
 * Butter Knife binding for RegisterActivity. The constructor finds each required view by id, casts
 * it and stores it in the activity's annotated fields. It also routes four click targets through
 * DebouncingOnClickListener to the activity's handler methods. Each clicked view is kept in a
 * private field so unbind can remove its listener later. unbind clears the activity's fields, the
 * listeners and the target, so a second call throws IllegalStateException. The description strings
 * name the field or method in the error raised when a view is missing or has the wrong type.
 */
package com.sysavel.android.main.me.account.register;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clicked views only so unbind can remove their listeners.
   */
  private View view2131624553;

  private View view2131624545;

  private View view2131624555;

  private View view2131624128;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", DeleteEditText.class);
    target.passwordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", DeleteEditText.class);
    target.passwordConfirmEdit = finder.findRequiredViewAsType(source, R.id.password_confirm_edit, "field 'passwordConfirmEdit'", DeleteEditText.class);
    target.verificationCodeEdit = finder.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'verificationCodeEdit'", DeleteEditText.class);
    // This view is both a field and a click target, so it is found once as a View and then cast
    // for the field.
    view = finder.findRequiredView(source, R.id.request_verification_code_tv, "field 'requestVerificationCodeTv' and method 'requestCode'");
    target.requestVerificationCodeTv = finder.castView(view, R.id.request_verification_code_tv, "field 'requestVerificationCodeTv'", AppCompatTextView.class);
    view2131624553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCode();
      }
    });
    target.commitProtocol = finder.findRequiredViewAsType(source, R.id.commitProtocol, "field 'commitProtocol'", CheckBox.class);
    // registerView is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerView' and method 'onRegisterClick'");
    target.registerView = view;
    view2131624545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    // The terms and back views are click targets only and are not stored on the activity.
    view = finder.findRequiredView(source, R.id.protocol, "method 'toProtocolPage'");
    view2131624555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocolPage(p0);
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdit = null;
    target.passwordEdit = null;
    target.passwordConfirmEdit = null;
    target.verificationCodeEdit = null;
    target.requestVerificationCodeTv = null;
    target.commitProtocol = null;
    target.registerView = null;

    view2131624553.setOnClickListener(null);
    view2131624553 = null;
    view2131624545.setOnClickListener(null);
    view2131624545 = null;
    view2131624555.setOnClickListener(null);
    view2131624555 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
