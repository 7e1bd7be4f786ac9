/*
 * Generated Butter Knife binding for DataFragment. The constructor finds fifteen views in source
 * through finder and stores them in the fragment's fields, and unbind sets those same fields back
 * to null. The fragment is kept in target so that unbind can reach it, and clearing target
 * afterwards limits unbind to one call.
 */
package com.sysavel.android.main.sport.data;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.NumberTextView;

public class DataFragment_ViewBinding<T extends DataFragment> implements Unbinder {
  protected T target;

  public DataFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view has a different type, and
    // the quoted name identifies the field in that error. The four value fields are looked up as
    // NumberTextView.
    target.currentValueTv = finder.findRequiredViewAsType(source, R.id.current_tv_tv, "field 'currentValueTv'", NumberTextView.class);
    target.valueUnitTv = finder.findRequiredViewAsType(source, R.id.value_unit_tv, "field 'valueUnitTv'", TextView.class);
    target.value1Tv = finder.findRequiredViewAsType(source, R.id.value1_tv, "field 'value1Tv'", NumberTextView.class);
    target.name1Tv = finder.findRequiredViewAsType(source, R.id.name1_tv, "field 'name1Tv'", TextView.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.value2Tv = finder.findRequiredViewAsType(source, R.id.value2_tv, "field 'value2Tv'", NumberTextView.class);
    target.name2Tv = finder.findRequiredViewAsType(source, R.id.name2_tv, "field 'name2Tv'", TextView.class);
    target.layout2 = finder.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.value3Tv = finder.findRequiredViewAsType(source, R.id.value3_tv, "field 'value3Tv'", NumberTextView.class);
    target.name3Tv = finder.findRequiredViewAsType(source, R.id.name3_tv, "field 'name3Tv'", TextView.class);
    target.layout3 = finder.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.value4Tv = finder.findRequiredViewAsType(source, R.id.value4_tv, "field 'value4Tv'", NumberTextView.class);
    target.name4Tv = finder.findRequiredViewAsType(source, R.id.name4_tv, "field 'name4Tv'", TextView.class);
    target.layout4 = finder.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.secondLayout = finder.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the fragment's references to the views, so any use of them
    // after unbind meets null.
    target.currentValueTv = null;
    target.valueUnitTv = null;
    target.value1Tv = null;
    target.name1Tv = null;
    target.layout1 = null;
    target.value2Tv = null;
    target.name2Tv = null;
    target.layout2 = null;
    target.value3Tv = null;
    target.name3Tv = null;
    target.layout3 = null;
    target.value4Tv = null;
    target.name4Tv = null;
    target.layout4 = null;
    target.secondLayout = null;

    this.target = null;
  }
}
