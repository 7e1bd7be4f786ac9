/*
 * Binds JoinClubActivity's views and click handlers for ButterKnife. The constructor looks up each
 * view in source, assigns the four view fields on the target and attaches debouncing click
 * listeners that forward to the activity's handler methods. It keeps the views that were given
 * listeners so that unbind can detach them. unbind reverses all of this and may run only once.
 */
package com.sysavel.android.main.club.join;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class JoinClubActivity_ViewBinding<T extends JoinClubActivity> implements Unbinder {
  protected T target;

  private View view2131624217;

  private View view2131624128;

  private View view2131624216;

  private View view2131624215;

  public JoinClubActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id, so
    // renaming an id or a field means changing the layout to match.
    target.codeEdit = finder.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    // The phone view is both a bound field and a click source. It is found once, cast for the
    // field and then given the listener that calls onClick.
    view = finder.findRequiredView(source, R.id.phone_view, "field 'phoneView' and method 'onClick'");
    target.phoneView = finder.castView(view, R.id.phone_view, "field 'phoneView'", TextView.class);
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.urlView = finder.findRequiredViewAsType(source, R.id.url_view, "field 'urlView'", TextView.class);
    target.whatView = finder.findRequiredViewAsType(source, R.id.what_view, "field 'whatView'", TextView.class);
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.join_view, "method 'onJoinClick'");
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qr_code_view, "method 'onQrCodeClick'");
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeEdit = null;
    target.phoneView = null;
    target.urlView = null;
    target.whatView = null;

    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;

    this.target = null;
  }
}
