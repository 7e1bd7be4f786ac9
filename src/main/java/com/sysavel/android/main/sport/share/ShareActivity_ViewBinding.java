/*
 * Binds ShareActivity's share card views (number, head image, kilometres, name, time, pace, the
 * editable dynamic text and the hint) and six click targets. The back image goes to onBackClick.
 * The WeChat, moments, QQ, zone and Sina views all call the same onClick, passing the clicked
 * view. onClick therefore has to tell them apart by that view, for example by its id. Every lookup
 * fails if its id is missing under source or has the wrong type. unbind nulls the eight view
 * fields, detaches all six listeners and clears target, so a second unbind throws.
 */
package com.sysavel.android.main.sport.share;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;

/**
 * Binds the share card views, the back click and the five share targets, which all go to onClick.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * One field per click target. These views are kept only so that unbind can detach their
   * listeners; the activity does not store them.
   */
  private View backIvView;

  private View wechatViewView;

  private View momentsViewView;

  private View qqViewView;

  private View zoneViewView;

  private View sinaViewView;

  public ShareActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Three of these are NumberTextView, nameTv is AppCompatTextView and mDynamicTv is an
    // EditText. The layout's views must match those types, or binding fails.
    target.noTv = finder.findRequiredViewAsType(source, R.id.no_tv, "field 'noTv'", NumberTextView.class);
    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.kilometers = finder.findRequiredViewAsType(source, R.id.kilometers, "field 'kilometers'", NumberTextView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", NumberTextView.class);
    target.paceTv = finder.findRequiredViewAsType(source, R.id.pace_tv, "field 'paceTv'", NumberTextView.class);
    // The field is named mDynamicTv but is bound to the dynamics_view id.
    target.mDynamicTv = finder.findRequiredViewAsType(source, R.id.dynamics_view, "field 'mDynamicTv'", EditText.class);
    target.hintTv = finder.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    // The local view is reused for each click target, so it is copied into its own field before
    // the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backIvView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onBackClick(p0);
              }
            });
    // This is the first of five share targets that all lead to the same onClick. Only the view p0
    // identifies which one was tapped.
    view = finder.findRequiredView(source, R.id.wechat_view, "method 'onClick'");
    wechatViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                // Passing p0 is what lets onClick pick the share target. Dropping it would leave
                // the five taps indistinguishable.
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.moments_view, "method 'onClick'");
    momentsViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.qq_view, "method 'onClick'");
    qqViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.zone_view, "method 'onClick'");
    zoneViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    // This is the last share target. Adding a target means adding a field here, a lookup and
    // listener here, and a matching detach in unbind.
    view = finder.findRequiredView(source, R.id.sina_view, "method 'onClick'");
    sinaViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noTv = null;
    target.head = null;
    target.kilometers = null;
    target.nameTv = null;
    target.timeTv = null;
    target.paceTv = null;
    target.mDynamicTv = null;
    target.hintTv = null;

    // The listeners capture target. Detaching all six stops a late tap from reaching a finished
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    wechatViewView.setOnClickListener(null);
    wechatViewView = null;
    momentsViewView.setOnClickListener(null);
    momentsViewView = null;
    qqViewView.setOnClickListener(null);
    qqViewView = null;
    zoneViewView.setOnClickListener(null);
    zoneViewView = null;
    sinaViewView.setOnClickListener(null);
    sinaViewView = null;

    // Cleared last, so the null check at the top of unbind marks this binding as spent.
    this.target = null;
  }
}
