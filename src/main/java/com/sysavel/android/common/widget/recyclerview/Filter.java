/*
 * A per-item predicate called once for each element by BaseAdapter.remove(Filter) and remove(List,
 * Filter).
 */
package com.sysavel.android.common.widget.recyclerview;

/**
 * 用于RecyclerView系列adapter的过滤器
 */
public interface Filter<T> {

    boolean onAction(T item);
}
