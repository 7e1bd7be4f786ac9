/*
 * Fills the activity's view fields, wires five views to its click handlers, and undoes both on
 * unbind. Each clickable view is kept in its own view field so unbind can remove its listener;
 * back_view is kept only for that, as the activity has no field for it. Every listener is a
 * DebouncingOnClickListener, which ignores clicks that come too close together, and each passes
 * the clicked view to its handler when the handler takes one. unbind may run once: it nulls the
 * fields, the listeners and the target, and a second call throws IllegalStateException.
 */
package com.sysavel.android.main.sport.match.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

public class MatchListActivity_ViewBinding<T extends MatchListActivity> implements Unbinder {
  protected T target;

  private View view2131624709;

  private View view2131624247;

  private View view2131624711;

  private View view2131624710;

  private View view2131624128;

  public MatchListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One findRequiredView result serves both the mCityView field and the click listener, and
    // castView fails if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.city_view, "field 'mCityView' and method 'onCitySelectClick'");
    target.mCityView = finder.castView(view, R.id.city_view, "field 'mCityView'", TextView.class);
    view2131624709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCitySelectClick(p0);
      }
    });
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onSearchClick'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'", ImageButton.class);
    view2131624247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.searchEdit = finder.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // touchView and cancelSearch are plain View fields, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.touch_view, "field 'touchView' and method 'onTouchClick'");
    target.touchView = view;
    view2131624711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onTouchClick takes no argument, so the clicked view is dropped; the activity closes the
        // search using searchView instead.
        target.onTouchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelSearch, "field 'cancelSearch' and method 'closeSearch'");
    target.cancelSearch = view;
    view2131624710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearch(p0);
      }
    });
    // The label names only the method, since this view fills no activity field.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mCityView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.searchView = null;
    target.searchEdit = null;
    target.touchView = null;
    target.cancelSearch = null;

    // Listeners are cleared before the view references are dropped, so these views stop calling
    // into the activity once it is unbound.
    view2131624709.setOnClickListener(null);
    view2131624709 = null;
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624711.setOnClickListener(null);
    view2131624711 = null;
    view2131624710.setOnClickListener(null);
    view2131624710 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
