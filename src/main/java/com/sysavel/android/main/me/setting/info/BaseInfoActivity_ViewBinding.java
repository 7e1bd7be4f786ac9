/*
 * Wires BaseInfoActivity's views and click handlers in the constructor and undoes all of it in
 * unbind. The three fields are looked up by id and type-checked. The four clickable views get
 * debouncing listeners that forward to the activity's handlers. Each clickable view is kept in a
 * field so unbind can detach its listener. A second unbind throws, because the first one clears
 * target.
 */
package com.sysavel.android.main.me.setting.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class BaseInfoActivity_ViewBinding<T extends BaseInfoActivity> implements Unbinder {
  protected T target;

  private View view2131624621;

  private View view2131624620;

  private View view2131624622;

  private View view2131624128;

  public BaseInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here, with the quoted field or method name in the
    // message.
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.mHeadView = finder.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadView'", ImageView.class);
    target.cityTv = finder.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.edit_nickname_view, "method 'onEditNicknameClick'");
    view2131624621 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNicknameClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_head_view, "method 'onEditHeadClick'");
    view2131624620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditHeadClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_city_view, "method 'onChangeCityClick'");
    view2131624622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onChangeCityClick takes no View, so the clicked view is not passed on.
        target.onChangeCityClick();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nicknameTv = null;
    target.mHeadView = null;
    target.cityTv = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // target.
    view2131624621.setOnClickListener(null);
    view2131624621 = null;
    view2131624620.setOnClickListener(null);
    view2131624620 = null;
    view2131624622.setOnClickListener(null);
    view2131624622 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
