/*
 * Wires a PickDialogFragment to its views: the constructor finds the picker and the cancel and ok
 * buttons in source, stores the picker on the target and sends button clicks to onCancelClick and
 * onOkClick. unbind undoes each step. The binding keeps its own references to the two buttons so
 * it can detach their listeners later.
 */
package com.sysavel.android.common.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class PickDialogFragment_ViewBinding<T extends PickDialogFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public PickDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.picker = finder.findRequiredViewAsType(source, R.id.picker, "field 'picker'", NumberPicker.class);
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive too close together, so a quick
    // double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picker = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
