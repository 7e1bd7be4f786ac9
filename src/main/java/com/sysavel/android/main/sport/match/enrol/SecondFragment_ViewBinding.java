/*
 * Binds the five views SecondFragment uses and wires the pay view to onPayClick through a
 * debouncing listener; unbind then undoes all of this.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class SecondFragment_ViewBinding<T extends SecondFragment> implements Unbinder {
  protected T target;

  private View payView;

  public SecondFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mExpandableListView = finder.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'mExpandableListView'", ExpandableListView.class);
    target.mFeeTv = finder.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'", TextView.class);
    target.mTotalFeeTv = finder.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTv'", TextView.class);
    target.mFeeHintTv = finder.findRequiredViewAsType(source, R.id.fee_hint, "field 'mFeeHintTv'", TextView.class);
    // The pay view is kept only so that unbind can remove its listener. The debouncing listener
    // guards against rapid repeat clicks.
    View view = finder.findRequiredView(source, R.id.pay_view, "method 'onPayClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the fragment outlive its views without keeping references to
    // them.
    target.mTitleTv = null;
    target.mExpandableListView = null;
    target.mFeeTv = null;
    target.mTotalFeeTv = null;
    target.mFeeHintTv = null;

    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
