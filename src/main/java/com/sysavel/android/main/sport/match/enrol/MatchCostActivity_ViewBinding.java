/*
 * Links MatchCostActivity's back view to onBackClick through a debouncing listener, which ignores
 * rapid repeated taps, and undoes that link in unbind.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class MatchCostActivity_ViewBinding<T extends MatchCostActivity> implements Unbinder {
  protected T target;

  private View backView;

  public MatchCostActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is cleared by the first; the listener and references
    // are dropped so this object keeps no view or activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backView.setOnClickListener(null);
    backView = null;

    target = null;
  }
}
