/*
 * Fills HelpActivity's list view and refresh layout from the source and sends clicks on back_view
 * to onBackClick with the clicked view. Unbind clears both fields, removes the listener and drops
 * the target, and throws if called twice.
 */
package com.sysavel.android.main.me.setting.help;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the views and click handlers of HelpActivity; each clickable view is kept so unbind()
 * can detach its listener.
 */
public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View backViewClickView;

  public HelpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The list here is a ListView rather than a RecyclerView; a view of another class under this
    // id throws.
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.swipeRefreshLayout = null;

    backViewClickView.setOnClickListener(null);
    backViewClickView = null;

    this.target = null;
  }
}
