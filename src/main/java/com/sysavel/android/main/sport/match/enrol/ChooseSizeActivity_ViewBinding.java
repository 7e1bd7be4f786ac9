/*
 * Wires ChooseSizeActivity's list view and its back and complete click handlers, then undoes this
 * on unbind. It keeps the two clicked views so unbind can remove their listeners.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class ChooseSizeActivity_ViewBinding<T extends ChooseSizeActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View completeView;

  public ChooseSizeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
      });
    // A missing complete_tv view throws here, naming onCompleteClick as the method that needed it.
    view = finder.findRequiredView(source, R.id.complete_tv, "method 'onCompleteClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick(p0);
      }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    // Removing the listeners stops clicks from reaching a target that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    this.target = null;
  }
}
