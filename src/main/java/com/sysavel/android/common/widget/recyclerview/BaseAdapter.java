/*
 * Holds one in-memory list of items for a RecyclerView and keeps the view in step by sending a
 * matching notify call from each mutating method. The item count is exactly the list size, so list
 * indices and adapter positions coincide. Lookups compare items with Object.equals through
 * indexOf, so when there are duplicates the first equal element wins. beginTransaction hands out
 * an AdapterTransaction that queues these same calls for a later commit.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 内部没有强绑定到一些功能.如列表还是加载,由客户选择决定.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The backing list, created once and never replaced. getItems returns this same object, so
     * edits made through it send no notify call.
     */
    private List<T> contentItemGroup = new ArrayList<>();

    @Override
    public int getItemCount() {
        return getContentItemCount();
    }

    protected final int getContentItemCount() {
        return contentItemGroup.size();
    }

    /**
     * 返回的列表不为空.
     */
    public final List<T> getItems() {
        return contentItemGroup;
    }

    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // This is the default RecyclerView id (NO_ID) unless a subclass overrides it, which
        // findItemById relies on when stable ids are enabled.
        return super.getItemId(position);
    }

    /**
     * 基于RecyclerView ID机制, 查找Item. 没有稳定ID或找不到时返回null.
     */
    public T findItemById(long id) {
        if (hasStableIds()) {

            // Linear scan that compares each position's id. It returns the first match.
            for (int i = 0; i < getContentItemCount(); i++) {
                long itemId = getItemId(i);
                if (itemId == id) {
                    return getItem(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public boolean isEmpty() {
        return contentItemGroup.size() == 0;
    }

    /**
     * 获取指定Item位置
     */
    public final int getPosition(T t) {
        return getItems().indexOf(t);
    }

    /**
     * 通过Equals比较查找Item, 找到后通过{@link BaseAdapter#getPosition(T)}返回位置, 找不到返回-1.
     */
    public final int getPostion(T t, Equals<T> equals) {
        for (int i = 0; i < getContentItemCount(); i++) {
            T data = getItem(i);
            if (equals.equals(t, data)) {
                // Passes data through indexOf, so if an earlier element is equal to data by
                // Object.equals, that earlier index is returned instead of i.
                return getPosition(data);
            }
        }
        return -1;
    }

    public boolean add(T t) {
        if (t == null) {
            return false;
        }
        // Appended at the end. With 3 items, the new one is stored at index 3 and the list size
        // becomes 4.
        boolean result = contentItemGroup.add(t);
        // 位置在添加后才计算
        notifyItemInserted(getContentItemCount() - 1);
        return result;
    }

    /**
     * 插入后, 位置变化
     */
    public boolean insert(int index, T t) {
        if (t == null) {
            return false;
        }
        // The index must be within 0..size, or ArrayList throws IndexOutOfBoundsException before
        // any notify call is sent.
        getItems().add(index, t);
        notifyItemInserted(index);
        return true;
    }

    /**
     * 在指定位置插入一组, 为NULL或为空时不做任何反应
     */
    public void insertAll(int index, Collection<? extends T> collection) {
        if (collection == null || collection.size() <= 0) {
            return;
        }
        getItems().addAll(index, collection);
        notifyItemRangeInserted(index, collection.size());
    }

    /**
     * 如果 collection size() <= 0 ,或者为NULL不做任何反应
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.size() <= 0) {
            return;
        }
        // The old size is read before appending, because it is the first new position. With 5
        // items plus 2, the call is notifyItemRangeInserted(5, 2).
        int size = getItems().size();
        getItems().addAll(collection);
        notifyItemRangeInserted(size, collection.size());
    }

    public AdapterTransaction<T> beginTransaction() {
        return new AdapterTransaction<T>(this);
    }

    /**
     * 根据传入对象删除第一个相等的元素
     */
    public void remove(T t) {
        if (t != null) {
            int position = getItems().indexOf(t);
            if (position < 0) {
                return;
            }
            notifyItemRemoved(position);
            getItems().remove(t);
        }
    }

    public void remove(Filter<T> ele) {
        remove(getItems(), ele);
    }

    /**
     * @param filter 如果return true 则删除元素
     */
    public void remove(List<T> items, Filter<T> filter) {
        // Matches are collected first and removed afterwards, so the loop never edits the list it
        // is reading.
        List<T> removeItem = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (filter.onAction(item)) {
                removeItem.add(item);
            }
        }
        for (int i = 0; i < removeItem.size(); i++) {
            // Each match goes through remove(T), which works on this adapter's own list whatever
            // list was scanned.
            remove(removeItem.get(i));
        }
    }

    /**
     * 根据位置删除
     */
    public T remove(int position) {
        notifyItemRemoved(position);
        return getItems().remove(position);
    }

    public void clear() {
        // The size is read before clearing, so the removed range covers the old items. With 4
        // items, the call is notifyItemRangeRemoved(0, 4).
        int size = getContentItemCount();
        getItems().clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * 刷新指定对象所在位置, 对象不在列表中时不做反应
     */
    public void changed(T t) {
        int position = getItems().indexOf(t);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * 位置越界时不做反应
     */
    public void changed(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * 替换指定位置的元素, 位置越界时不做反应
     */
    public void replace(int position, T t) {
        if (position < 0 || position >= getContentItemCount() || !getItems().contains(getItem(position))) {
            return;
        }
        // Removing and then adding at the same index keeps the size unchanged, so a change notice
        // is enough rather than an insert or remove.
        getItems().remove(position);
        getItems().add(position, t);
        notifyItemChanged(position);
    }

    /**
     * 排序后刷新全部Item
     */
    public void sort(Comparator<T> comparator) {
        // Collections.sort is stable, so items that compare equal keep their order. Every position
        // may have moved, so the whole range is refreshed.
        Collections.sort(contentItemGroup, comparator);
        notifyItemRangeChanged(0, getItemCount());
    }
}
