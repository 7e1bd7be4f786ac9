/*
 * Fills MyMatchDetailActivity's title text, pager and tab strip from the source and routes
 * back-button clicks to onBackClick with the clicked view. Unbind nulls the three fields, removes
 * the listener and clears the target, in that order.
 */
package com.sysavel.android.main.me.match.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the title, the pager and its tabs, and the back click.
 */
public class MyMatchDetailActivity_ViewBinding<T extends MyMatchDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind detaches the listener from the same view.
   */
  private View backBtnView;

  public MyMatchDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleView'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The back button is looked up as a plain View; only its click is bound, so no field receives
    // it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onBackClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when bindings were already cleared, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
