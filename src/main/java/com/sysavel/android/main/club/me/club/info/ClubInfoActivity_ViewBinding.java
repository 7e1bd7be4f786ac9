/*
 * The constructor writes ClubInfoActivity's tab layout, pager and title into its fields. It also
 * sends taps on the return image, through a debounced listener, to the activity's onClick(). The
 * image is held here so unbind() can remove that listener.
 */
package com.sysavel.android.main.club.me.club.info;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds ClubInfoActivity's tabs, pager and title, and the return button to onClick(). unbind()
 * clears them, once only.
 */
public class ClubInfoActivity_ViewBinding<T extends ClubInfoActivity> implements Unbinder {
  protected T target;

  private View titleReturnImg;

  public ClubInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Looked up as a plain View, since only its click listener is set.
    view = finder.findRequiredView(source, R.id.title_return_img, "method 'onClick'");
    titleReturnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind(), after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.titleTv = null;

    // Removing the listener stops later taps from calling onClick() on a target that has been
    // dropped.
    titleReturnImg.setOnClickListener(null);
    titleReturnImg = null;

    this.target = null;
  }
}
