/*
 * Binds MatchDetailActivity's views and clicks. The constructor looks up each required view in
 * source, stores it into the activity's fields, and attaches debounced listeners that call
 * onSignUpClick, onBackClick and onShareClick. The three clicked views are kept so unbind can
 * detach their listeners. unbind then nulls the activity's view fields and drops the target, and a
 * second unbind throws.
 */
package com.sysavel.android.main.sport.match.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.banner.Banner;

/**
 * // Generated code from Butter Knife. Do not modify!
 */
public class MatchDetailActivity_ViewBinding<T extends MatchDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View view2131624128;

  private View view2131624136;

  private View view2131624130;

  public MatchDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The sign-up view is looked up once and serves both as the signUp field and as a click
    // source; findRequiredView fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'onSignUpClick'");
    target.signUp = finder.castView(view, R.id.signUp, "field 'signUp'", TextView.class);
    view2131624136 = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks, so a double tap does not
    // fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick(p0);
      }
    });
    target.bottomBar = finder.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
    target.matchPresent = finder.findRequiredViewAsType(source, R.id.matchPresent, "field 'matchPresent'", RadioButton.class);
    target.entered = finder.findRequiredViewAsType(source, R.id.entered, "field 'entered'", RadioButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mBanner = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", Banner.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", RadioGroup.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_view, "method 'onShareClick'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signUp = null;
    target.bottomBar = null;
    target.matchPresent = null;
    target.entered = null;
    target.viewPager = null;
    target.mBanner = null;
    target.mTabLayout = null;
    target.mTitleTv = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click handlers.
    view2131624136.setOnClickListener(null);
    view2131624136 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;

    this.target = null;
  }
}
