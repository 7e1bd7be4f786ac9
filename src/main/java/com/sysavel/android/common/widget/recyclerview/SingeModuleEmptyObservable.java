/*
 * Decides whether the list is empty from the item count of the adapter's getModule() alone, not
 * from the adapter's total count, and passes the result to the callback.
 */
package com.sysavel.android.common.widget.recyclerview;

public class SingeModuleEmptyObservable extends EmptyAdapterDataObservable {

    public SingeModuleEmptyObservable(Callback callback, SingeTypeMoreAdapter singeTypeMoreAdapter) {
        super(callback, singeTypeMoreAdapter);
    }

    @Override
    protected void checkEmpty() {
        SingeTypeMoreAdapter singeTypeMoreAdapter = (SingeTypeMoreAdapter) this.adapter;
        boolean isEmpty = singeTypeMoreAdapter.getModule().getCount() == 0;
        callback.onEmpty(isEmpty);
    }

}
