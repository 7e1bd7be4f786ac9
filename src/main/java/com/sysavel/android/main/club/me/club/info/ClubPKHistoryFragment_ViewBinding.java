/*
 * Wires a ClubPKHistoryFragment's views into its fields and connects three picker rows to its
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by resource
 * id in source, failing if a view is absent or of the wrong type, and assigns it directly to the
 * target's fields. The three clickable rows also get a debouncing listener and are kept in this
 * binding's own fields so that unbind can detach those listeners later. unbind works only once: a
 * second call finds target null and throws.
 */
package com.sysavel.android.main.club.me.club.info;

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

public class ClubPKHistoryFragment_ViewBinding<T extends ClubPKHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View departmentPickViewRef;

  private View yearPickViewRef;

  private View weekPickViewRef;

  public ClubPKHistoryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mYearTv = finder.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
    target.mWeekTv = finder.findRequiredViewAsType(source, R.id.week_tv, "field 'mWeekTv'", TextView.class);
    target.searchEdit = finder.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", DeleteEditText.class);
    target.departmentTv = finder.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
    // The raw View is looked up first so it can both be cast into the typed field and carry the
    // click listener; the description string names both uses for the failure message.
    View view = finder.findRequiredView(source, R.id.department_pick_view, "field 'departmentPickView' and method 'onDeptClick'");
    target.departmentPickView = finder.castView(view, R.id.department_pick_view, "field 'departmentPickView'", LinearLayout.class);
    departmentPickViewRef = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptClick();
      }
    });
    view = finder.findRequiredView(source, R.id.year_pick_view, "field 'yearPickView' and method 'onYearPickClick'");
    target.yearPickView = finder.castView(view, R.id.year_pick_view, "field 'yearPickView'", LinearLayout.class);
    yearPickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onDeptClick, the year and week handlers receive the clicked view.
        target.onYearPickClick(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.week_pick_view, "field 'weekPickView' and method 'onWeekPickClick'");
    target.weekPickView = finder.castView(view, R.id.week_pick_view, "field 'weekPickView'", LinearLayout.class);
    weekPickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekPickClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is the only marker of whether bindings are live, so a repeated unbind
    // is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYearTv = null;
    target.mWeekTv = null;
    target.searchEdit = null;
    target.departmentTv = null;
    target.departmentPickView = null;
    target.yearPickView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.weekPickView = null;

    // Listeners are removed before the references are dropped, because each listener captures
    // target and would otherwise keep the fragment reachable from its views.
    departmentPickViewRef.setOnClickListener(null);
    departmentPickViewRef = null;
    yearPickViewRef.setOnClickListener(null);
    yearPickViewRef = null;
    weekPickViewRef.setOnClickListener(null);
    weekPickViewRef = null;

    this.target = null;
  }
}
