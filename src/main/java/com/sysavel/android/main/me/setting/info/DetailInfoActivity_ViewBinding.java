/*
 * Connects DetailInfoActivity's layout to the activity for ButterKnife. The constructor looks up
 * the five display views and assigns them to the activity's fields. It also attaches debouncing
 * click listeners that forward taps on six views to onBackClick, onFieldClick (three rows),
 * onIdPicClick and onSexClick. unbind clears the activity's view fields and every listener, and it
 * can succeed only once.
 */
package com.sysavel.android.main.me.setting.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class DetailInfoActivity_ViewBinding<T extends DetailInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove the one listener the constructor
   * set on it.
   */
  private View view2131624128;

  private View view2131624625;

  private View view2131624628;

  private View view2131624632;

  private View view2131624630;

  private View view2131624594;

  public DetailInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.idPicImg = finder.findRequiredViewAsType(source, R.id.id_pic_img, "field 'idPicImg'", ImageView.class);
    target.realTv = finder.findRequiredViewAsType(source, R.id.real_tv, "field 'realTv'", TextView.class);
    target.sexTv = finder.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.idTv = finder.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    view2131624128 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_name_view, "method 'onFieldClick'");
    view2131624625 = view;
    // The three field rows share onFieldClick, which tells them apart by the id of the view passed
    // as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_view, "method 'onFieldClick'");
    view2131624628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_phone_view, "method 'onFieldClick'");
    view2131624632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_pic_view, "method 'onIdPicClick'");
    view2131624630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onIdPicClick takes no argument, so the clicked view is not passed on.
        target.onIdPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sex_view, "method 'onSexClick'");
    view2131624594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idPicImg = null;
    target.realTv = null;
    target.sexTv = null;
    target.idTv = null;
    target.phoneTv = null;

    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624625.setOnClickListener(null);
    view2131624625 = null;
    view2131624628.setOnClickListener(null);
    view2131624628 = null;
    view2131624632.setOnClickListener(null);
    view2131624632 = null;
    view2131624630.setOnClickListener(null);
    view2131624630 = null;
    view2131624594.setOnClickListener(null);
    view2131624594 = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
