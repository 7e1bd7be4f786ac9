/*
 * Binds SportFragment's top view, mileage and day counters, pager and banner from the source.
 * Clicks on five views, the banner among them, go to the single onClick handler, each passing the
 * clicked view. Unbind nulls the five fields, detaches the five listeners and clears the target.
 * It throws on a second call.
 */
package com.sysavel.android.main.sport;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.common.widget.banner.Banner;

/**
 * Binds the sport home views and sends clicks on the banner and the top buttons to onClick.
 */
public class SportFragment_ViewBinding<T extends SportFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener.
   */
  private View qrCodeViewView;

  private View messageViewView;

  private View activityViewView;

  private View moreViewView;

  private View calenderViewView;

  public SportFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Bound as a plain View, so the layout may use any view class under topView.
    target.mTopView = finder.findRequiredViewAsType(source, R.id.topView, "field 'mTopView'", View.class);
    target.mileageTv = finder.findRequiredViewAsType(source, R.id.mileage_tv, "field 'mileageTv'", NumberTextView.class);
    target.dayTv = finder.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", NumberTextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // All five listeners call the same onClick with the clicked view, so onClick gets what it
    // needs to tell them apart by id.
    view = finder.findRequiredView(source, R.id.qr_code_View, "method 'onClick'");
    qrCodeViewView = view;
    // ButterKnife's debounce flag is shared by all its click listeners, so one click here briefly
    // ignores clicks on the other four views too.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.message_View, "method 'onClick'");
    messageViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    // activity_view is both a field and a click target. It is found once, then castView checks
    // that it is a Banner and throws if not, before the field and listener are set.
    view = finder.findRequiredView(source, R.id.activity_view, "field 'activityView' and method 'onClick'");
    target.activityView = finder.castView(view, R.id.activity_view, "field 'activityView'", Banner.class);
    activityViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.more_view, "method 'onClick'");
    moreViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.calender_view, "method 'onClick'");
    calenderViewView = view;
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

    target.activityView = null;
    target.mTopView = null;
    target.mileageTv = null;
    target.dayTv = null;
    target.mViewPager = null;

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach the fragment.
    qrCodeViewView.setOnClickListener(null);
    qrCodeViewView = null;
    messageViewView.setOnClickListener(null);
    messageViewView = null;
    activityViewView.setOnClickListener(null);
    activityViewView = null;
    moreViewView.setOnClickListener(null);
    moreViewView = null;
    calenderViewView.setOnClickListener(null);
    calenderViewView = null;

    this.target = null;
  }
}
