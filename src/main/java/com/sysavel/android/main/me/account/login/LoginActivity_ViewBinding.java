/*
 * Wires LoginActivity's views for ButterKnife: the constructor looks up the four annotated fields
 * and attaches click listeners that forward to the activity's seven click methods. Each clicked
 * view is also kept in a field so that unbind can later remove its listener. Lookups use the
 * required variants, so every id must exist in the layout being bound. unbind clears everything
 * and may be called only once.
 */
package com.sysavel.android.main.me.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields are set; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Views holding click listeners, kept only so that unbind can detach them; each is set once in
   * the constructor.
   */
  private View view2131624364;

  private View view2131624544;

  private View view2131624545;

  private View view2131624546;

  private View view2131624547;

  private View view2131624548;

  private View view2131624549;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.usernameEdit = finder.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", DeleteEditText.class);
    target.passwordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", DeleteEditText.class);
    // login_btn is both a field and a click target, so it is found as a plain View, cast to Button
    // for the field and kept for unbinding.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLoginClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131624364 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
    // onLoginClick once rather than sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ImageView.class);
    // reset_view has only a click method, so no field is set on the target.
    view = finder.findRequiredView(source, R.id.reset_view, "method 'onResetClick'");
    view2131624544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn, "method 'onRegisterClick'");
    view2131624545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat_btn, "method 'onWeChatClick'");
    view2131624546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weibo_btn, "method 'onWeiBoClick'");
    view2131624547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiBoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq_btn, "method 'onQqClick'");
    view2131624548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQqClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.skip_view, "method 'onSkipClick'");
    view2131624549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity's fields so it no longer holds the views after unbinding.
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.headView = null;

    // Detaches each listener, which refers to target, before the view reference is dropped.
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624544.setOnClickListener(null);
    view2131624544 = null;
    view2131624545.setOnClickListener(null);
    view2131624545 = null;
    view2131624546.setOnClickListener(null);
    view2131624546 = null;
    view2131624547.setOnClickListener(null);
    view2131624547 = null;
    view2131624548.setOnClickListener(null);
    view2131624548 = null;
    view2131624549.setOnClickListener(null);
    view2131624549 = null;

    this.target = null;
  }
}
