/*
 * The constructor looks up each view by id and stores the two widgets in the activity's fields. It
 * also wires the back view to onBackClick() through a debounced listener.
 */
package com.sysavel.android.main.club.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds MeClubActivity's tab bar, pager and back button. unbind() clears them, once only.
 */
public class MeClubActivity_ViewBinding<T extends MeClubActivity> implements Unbinder {
  protected T target;

  private View backView;

  public MeClubActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    // Kept so unbind() can remove the listener that is set next.
    backView = view;
    // Debounced: a rapid second tap is dropped instead of calling onBackClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
