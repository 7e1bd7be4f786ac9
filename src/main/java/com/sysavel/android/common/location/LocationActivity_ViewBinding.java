/*
 * Binds a LocationActivity. The recycler view, letter bar and search edit are looked up and stored
 * on the activity. The search view and the back view both send clicks to the activity's onClick.
 * unbind nulls those activity fields, removes the two click listeners and throws if called a
 * second time.
 */
package com.sysavel.android.common.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.LetterBar;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  private View searchView;

  private View backView;

  public LocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLetterBar = finder.findRequiredViewAsType(source, R.id.letter_bar, "field 'mLetterBar'", LetterBar.class);
    target.searchEdit = finder.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // search_view is both a field and a click target. It is stored on the activity for its own use
    // and kept here so unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onClick'");
    target.searchView = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_view is only clicked, never stored on the activity. onClick receives it as p0 and must
    // tell it apart from the search view.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLetterBar = null;
    target.searchEdit = null;
    target.searchView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
