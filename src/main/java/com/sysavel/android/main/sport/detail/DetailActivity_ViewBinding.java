/*
 * Injects DetailActivity's image and text views into its fields and routes share and back clicks
 * to its handlers. The constructor fills all nine fields with typed required lookups, then
 * attaches debounced listeners to the two click views and keeps those views. unbind nulls the
 * fields, detaches both listeners and clears target, and it may run only once.
 */
package com.sysavel.android.main.sport.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  private View shareView;

  private View backView;

  public DetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each typed lookup fails at bind time if the id is missing or the view has a different class,
    // such as a plain TextView where NumberTextView is expected.
    target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ImageView.class);
    target.kmTv = finder.findRequiredViewAsType(source, R.id.km_tv, "field 'kmTv'", NumberTextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", NumberTextView.class);
    target.caloriesTv = finder.findRequiredViewAsType(source, R.id.calories_tv, "field 'caloriesTv'", NumberTextView.class);
    target.minPaceTv = finder.findRequiredViewAsType(source, R.id.min_pace_tv, "field 'minPaceTv'", NumberTextView.class);
    target.maxPaceTv = finder.findRequiredViewAsType(source, R.id.max_pace_tv, "field 'maxPaceTv'", NumberTextView.class);
    target.sportTimeTv = finder.findRequiredViewAsType(source, R.id.sport_time_tv, "field 'sportTimeTv'", TextView.class);
    target.noKmTv = finder.findRequiredViewAsType(source, R.id.no_km_tv, "field 'noKmTv'", TextView.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // share_view and back_view get no activity field; they are kept only in this binding so unbind
    // can detach them.
    view = finder.findRequiredView(source, R.id.share_view, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onShareClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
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
    // target doubles as the bound or unbound flag, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.kmTv = null;
    target.timeTv = null;
    target.caloriesTv = null;
    target.minPaceTv = null;
    target.maxPaceTv = null;
    target.sportTimeTv = null;
    target.noKmTv = null;
    target.titleTv = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity alive.
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
