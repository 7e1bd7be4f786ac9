/*
 * Binds FeedbackActivity's list, refresh layout and message input, and routes two clicks: the send
 * button to onSendClick and the back button to onBackClick, each with the clicked view. Unbind
 * nulls the three fields, detaches both listeners and clears the target. It may run once.
 */
package com.sysavel.android.main.me.setting.feedback;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the views and click handlers of FeedbackActivity; each clickable view is kept so unbind()
 * can detach its listener.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Send and back views are kept separately so unbind can detach each listener.
   */
  private View btnSendClickView;

  private View backBtnClickView;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The input's id is message_edit while the field is mFeedbackEdit; the lookup goes by id.
    target.mFeedbackEdit = finder.findRequiredViewAsType(source, R.id.message_edit, "field 'mFeedbackEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    btnSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    // The local view is reused for the second lookup; the send view is already saved in its own
    // field.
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFeedbackEdit = null;

    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;

    this.target = null;
  }
}
