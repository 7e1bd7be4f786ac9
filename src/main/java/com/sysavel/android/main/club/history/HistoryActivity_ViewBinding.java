/*
 * Wires a HistoryActivity to its layout. The constructor stores eight views in the activity's
 * fields. It also sets click listeners on three views that forward to onYearPickClick,
 * onWeekPickClick and onBackClick. The year and week picker rows are both fields and click
 * targets. The clicked views are held in this object's fields so that unbind can remove their
 * listeners. unbind clears everything and may be called only once.
 */
package com.sysavel.android.main.club.history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.common.widget.EmptyLayout;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  private View view2131624128;

  private View view2131624210;

  private View view2131624212;

  public HistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDateTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'mDateTv'", TextView.class);
    target.mWeekTv = finder.findRequiredViewAsType(source, R.id.week_tv, "field 'mWeekTv'", TextView.class);
    target.searchEdit = finder.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", DeleteEditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The picker row is looked up once, then castView checks that it is a LinearLayout. The same
    // instance is stored in the field and given the click listener.
    view = finder.findRequiredView(source, R.id.year_pick_view, "field 'yearPickView' and method 'onYearPickClick'");
    target.yearPickView = finder.castView(view, R.id.year_pick_view, "field 'yearPickView'", LinearLayout.class);
    view2131624210 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onYearPickClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearPickClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week_pick_view, "field 'weekPickView' and method 'onWeekPickClick'");
    target.weekPickView = finder.castView(view, R.id.week_pick_view, "field 'weekPickView'", LinearLayout.class);
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekPickClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateTv = null;
    target.mWeekTv = null;
    target.searchEdit = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.yearPickView = null;
    target.weekPickView = null;

    // Detaching the listeners drops each view's reference to its listener, and through it the
    // reference to the activity.
    view2131624210.setOnClickListener(null);
    view2131624210 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
