/*
 * Binds StartActivity's tab layout, pager and sliding pane to its fields, and wires four click
 * targets: setting, back, lock and camera. Every lookup fails at once if its id is missing under
 * source. Each clicked view is kept in a field of its own, because unbind has to detach each
 * listener and the activity stores none of these views. unbind nulls the three view fields, then
 * removes the four listeners, then clears target. A second unbind throws.
 */
package com.sysavel.android.main.sport.data;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the tabs, pager and sliding pane, and the setting, back, lock and camera clicks.
 */
public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * One field per click target. Each is set only in the constructor and cleared only in unbind.
   */
  private View settingViewView;

  private View backViewView;

  private View lockViewView;

  private View cameraViewView;

  public StartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPaneLayout = finder.findRequiredViewAsType(source, R.id.pane_layout, "field 'mPaneLayout'", SlidingPaneLayout.class);
    // The local view is reused for every click target, so it is copied into its field before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    settingViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                // onSettingClick takes no arguments, so the clicked view p0 is dropped here. The
                // other three handlers receive it.
                target.onSettingClick();
              }
            });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onBackClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.lock_view, "method 'onLockClick'");
    lockViewView = view;
    // Debounced like the other targets: a second tap that arrives before the first is handled is
    // ignored.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onLockClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.camera_view, "method 'onCameraClick'");
    cameraViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onCameraClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPaneLayout = null;

    // The listeners capture target. Removing them means a click after unbind cannot call into a
    // destroyed activity.
    settingViewView.setOnClickListener(null);
    settingViewView = null;
    backViewView.setOnClickListener(null);
    backViewView = null;
    lockViewView.setOnClickListener(null);
    lockViewView = null;
    cameraViewView.setOnClickListener(null);
    cameraViewView = null;

    // Cleared last, so the null check at the top of unbind marks this binding as spent.
    this.target = null;
  }
}
