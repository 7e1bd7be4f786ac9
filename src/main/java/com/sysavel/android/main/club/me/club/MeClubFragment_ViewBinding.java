/*
 * Fills a MeClubFragment's view fields from the inflated layout and routes clicks on the club view
 * to onClubClick; unbind reverses all of this. Every lookup is required, so a missing id or a view
 * of the wrong type stops binding with an error naming the field.
 */
package com.sysavel.android.main.club.me.club;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MeClubFragment_ViewBinding<T extends MeClubFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View clubView;

  public MeClubFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.createDateView = finder.findRequiredViewAsType(source, R.id.create_date_view, "field 'createDateView'", TextView.class);
    target.descriptionView = finder.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
    target.mHeadView = finder.findRequiredViewAsType(source, R.id.company_view, "field 'mHeadView'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.club_view, "method 'onClubClick'");
    clubView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next pass,
    // so a quick double tap opens ClubInfoActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClubClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mRadioGroup = null;
    target.nameView = null;
    target.createDateView = null;
    target.descriptionView = null;
    target.mHeadView = null;

    clubView.setOnClickListener(null);
    clubView = null;

    this.target = null;
  }
}
