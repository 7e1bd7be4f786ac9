/*
 * Puts the medal list into MedalActivity's field and forwards back-button clicks, with the clicked
 * view, to onBackClick. Unbind clears the field, removes the listener and drops the target.
 */
package com.sysavel.android.main.me.medal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the views and click handlers of MedalActivity; each clickable view is kept so unbind()
 * can detach its listener.
 */
public class MedalActivity_ViewBinding<T extends MedalActivity> implements Unbinder {
  protected T target;

  /**
   * Only held so unbind can remove the listener from this view.
   */
  private View backBtnClickView;

  public MedalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The back button is required: without it construction throws, naming onBackClick.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnClickView = view;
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
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;

    this.target = null;
  }
}
