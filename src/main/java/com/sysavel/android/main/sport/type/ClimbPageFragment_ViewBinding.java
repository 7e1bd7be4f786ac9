/*
 * Butter Knife binding for ClimbPageFragment: the constructor looks up each annotated view in the
 * source, stores it in the fragment's fields and routes the start view's clicks to onStartClick.
 * unbind clears all of it.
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

// Generated code from Butter Knife. Do not modify!
public class ClimbPageFragment_ViewBinding<T extends ClimbPageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View startView;

  public ClimbPageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.weatherTv = finder.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", NumberTextView.class);
    target.pmTv = finder.findRequiredViewAsType(source, R.id.pm_tv, "field 'pmTv'", NumberTextView.class);
    target.typeImg = finder.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.totalTv = finder.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", NumberTextView.class);
    target.typeTv = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.pmImg = finder.findRequiredViewAsType(source, R.id.pm_img, "field 'pmImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.start_view, "method 'onStartClick'");
    startView = view;
    // The debouncing listener drops repeated clicks that come too quickly before it forwards to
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
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weatherTv = null;
    target.pmTv = null;
    target.typeImg = null;
    target.totalTv = null;
    target.typeTv = null;
    target.pmImg = null;

    startView.setOnClickListener(null);
    startView = null;

    this.target = null;
  }
}
