/*
 * Attaches CalendarActivity's period tab group and pager to its fields, and sends clicks on the
 * back view to onBackClick with the clicked view. The constructor finds every view under source
 * and fails at once if one is missing or of the wrong type. unbind undoes each step exactly once;
 * after that the target is null and a second call throws.
 */
package com.sysavel.android.main.sport.calendar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the period tabs and the pager, and the back click.
 */
public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener. The activity has no field holding this view.
   */
  private View backView;

  public CalendarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", RadioGroup.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captures target, so removing it stops a late click from reaching an unbound
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
