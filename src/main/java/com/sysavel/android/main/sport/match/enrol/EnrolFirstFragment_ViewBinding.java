/*
 * Binds EnrolFirstFragment's title text and form list, and routes the next button to onNextClick
 * and the back view to onBackClick. Both clicked views are kept in fields because the fragment
 * does not store them and unbind must detach their listeners. Every lookup fails if its id is
 * missing under source. unbind nulls the fields, removes both listeners and clears target, after
 * which another call throws.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the title and the form list, and the next and back clicks.
 */
public class EnrolFirstFragment_ViewBinding<T extends EnrolFirstFragment> implements Unbinder {
  protected T target;

  /**
   * Set only in the constructor, cleared in unbind.
   */
  private View nextBtnView;

  private View backViewView;

  public EnrolFirstFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The local view is reused for the back view below, so it is saved in nextBtnView before that
    // lookup.
    view = finder.findRequiredView(source, R.id.next_btn, "method 'onNextClick'");
    nextBtnView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                // onNextClick receives the clicked view. The back handler below takes none.
                target.onNextClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backViewView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                // onBackClick takes no arguments, so p0 is not passed on.
                target.onBackClick();
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mRecyclerView = null;

    // The listeners capture target, so detaching them keeps clicks after unbind away from the
    // fragment.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backViewView.setOnClickListener(null);
    backViewView = null;

    this.target = null;
  }
}
