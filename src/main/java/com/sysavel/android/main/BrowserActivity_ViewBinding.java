/*
 * Wires a BrowserActivity's title, web view and progress bar fields to views from the given
 * source, and routes back_view clicks to the activity's onClick. unbind clears every reference it
 * set.
 */
package com.sysavel.android.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
  protected T target;

  private View backView;

  public BrowserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field or method name if the view is missing or is
    // of another type.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    View view;
    view = finder.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.webView = null;
    target.progress = null;

    // The listener is removed so the view no longer holds the activity through it.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
