/*
 * Connects six views of a ShareDialogFragment's layout to its click methods and undoes those
 * connections on unbind. The constructor looks up each id with findRequiredView and keeps the view
 * in a field. It then sets a DebouncingOnClickListener that passes the clicked view to the
 * matching target method. unbind removes each listener, nulls each field and then nulls the
 * target, so a second unbind throws IllegalStateException.
 */
package com.sysavel.android.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class ShareDialogFragment_ViewBinding<T extends ShareDialogFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one bound view, so unbind can remove the listener set on it.
   */
  private View view2131624113;

  private View view2131624276;

  private View view2131624277;

  private View view2131624278;

  private View view2131624279;

  private View view2131624280;

  public ShareDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the string names the bound
    // method in that error's message.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view2131624113 = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread
    // re-enables it after the current one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareToWechat, "method 'onWeChatClick'");
    view2131624276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareToMoments, "method 'onWeMomentsClick'");
    view2131624277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeMomentsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareToQQ, "method 'onQQClick'");
    view2131624278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareToZone, "method 'onZoneClick'");
    view2131624279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoneClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareToSina, "method 'onSinaClick'");
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSinaClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is nulled, so the views stop holding the target
    // through their click listeners.
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624276.setOnClickListener(null);
    view2131624276 = null;
    view2131624277.setOnClickListener(null);
    view2131624277 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624279.setOnClickListener(null);
    view2131624279 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;

    this.target = null;
  }
}
