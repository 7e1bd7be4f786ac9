/*
 * Attaches click handlers to four views of a PublicDynamicSelectListDialogFragment. Cancel goes to
 * onCancelClick, while the camera, album and video buttons all go to the single onClick. No view
 * is stored on the target. The binding holds the four views only so unbind can remove their
 * listeners and drop them.
 */
package com.sysavel.android.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class PublicDynamicSelectListDialogFragment_ViewBinding<T extends PublicDynamicSelectListDialogFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View pickByCameraView;

  private View pickByAlbumView;

  private View pickVideoView;

  public PublicDynamicSelectListDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    // All three pick buttons share onClick. The view p0 it receives is the button that was tapped,
    // and the only way the fragment can tell them apart.
    view = finder.findRequiredView(source, R.id.pickByCamera, "method 'onClick'");
    pickByCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickByAlbum, "method 'onClick'");
    pickByAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickVideo, "method 'onClick'");
    pickVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field directly. After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;
    pickByCameraView.setOnClickListener(null);
    pickByCameraView = null;
    pickByAlbumView.setOnClickListener(null);
    pickByAlbumView = null;
    pickVideoView.setOnClickListener(null);
    pickVideoView = null;

    // Cleared last, so the check at the top catches a repeated unbind.
    this.target = null;
  }
}
