/*
 * Assigns TodaySportFragment's annotated view fields and its start click handler from views found
 * in a layout, and clears them all again on unbind. The constructor does every lookup by id; the
 * object it builds is the Unbinder the fragment keeps and calls from onDestroyView, at most once.
 */
package com.sysavel.android.main.sport.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;

public class TodaySportFragment_ViewBinding<T extends TodaySportFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View startView;

  public TodaySportFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.weatherTv = finder.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", NumberTextView.class);
    target.pmTv = finder.findRequiredViewAsType(source, R.id.pm_tv, "field 'pmTv'", NumberTextView.class);
    target.typeImg = finder.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.totalTv = finder.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", NumberTextView.class);
    target.typeTv = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.pmImg = finder.findRequiredViewAsType(source, R.id.pm_img, "field 'pmImg'", ImageView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", NumberTextView.class);
    target.caloriesTv = finder.findRequiredViewAsType(source, R.id.calories_tv, "field 'caloriesTv'", NumberTextView.class);
    target.weatherImg = finder.findRequiredViewAsType(source, R.id.weather_img, "field 'weatherImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.start_view, "method 'onStartClick'");
    startView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
    // onStartClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weatherTv = null;
    target.pmTv = null;
    target.typeImg = null;
    target.totalTv = null;
    target.typeTv = null;
    target.pmImg = null;
    target.timeTv = null;
    target.caloriesTv = null;
    target.weatherImg = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    startView.setOnClickListener(null);
    startView = null;

    this.target = null;
  }
}
