/*
 * A caller-supplied equality test that BaseAdapter.getPostion uses to match items in place of
 * Object.equals.
 */
package com.sysavel.android.common.widget.recyclerview;

public interface Equals<T> {
    boolean equals(T obj, T equalTarget);
}
