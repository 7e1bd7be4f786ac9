/*
 * Queues list edits for one BaseAdapter and replays them in order on commit. Each builder method
 * wraps its arguments in an Operation, appends it to the shared operations list and returns this,
 * so calls can be chained from BaseAdapter.beginTransaction(). The adapter's data stays untouched
 * until commit runs each action against the adapter. The one exception is position-based change
 * and delete, which read their item from the adapter as soon as they are queued. The operation
 * classes are inner classes, so they reach the enclosing adapter field directly.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基于事务操作
 */
public class AdapterTransaction<T> {
    /**
     * Pending operations in the order they were queued. commit walks this list front to back and
     * does not empty it, so a second commit replays the same edits.
     */
    private List<Operation> operations = new ArrayList<>();

    private BaseAdapter<T, ? extends RecyclerView.ViewHolder> adapter;

    public AdapterTransaction(BaseAdapter<T, ? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    public AdapterTransaction<T> delete(int position) {
        operations.add(new Delete(position));
        return this;
    }

    public AdapterTransaction<T> delete(T t) {
        operations.add(new Delete(t));
        return this;
    }

    public AdapterTransaction<T> add(T t) {
        operations.add(new Add(t));
        return this;
    }

    /**
     * The collection is kept by reference and read only at commit, so it adds whatever the
     * collection holds at that moment.
     */
    public AdapterTransaction<T> addAll(Collection<? extends T> collection) {
        operations.add(new AddAll(collection));
        return this;
    }

    /**
     * 指定位置插入数据
     */
    public AdapterTransaction<T> insert(int index, T t) {
        // A single item is wrapped in a one-element list, so single and group inserts both go
        // through adapter.insertAll.
        operations.add(new Insert(index, t));
        return this;
    }

    /**
     * 指定位置插入一组数据
     */
    public AdapterTransaction<T> insertAll(int index, Collection<? extends T> collection) {
        // The index is applied at commit against the list as it stands after the earlier queued
        // operations have run.
        operations.add(new Insert(index, collection));
        return this;
    }

    public AdapterTransaction<T> change(T t) {
        operations.add(new Change(t));
        return this;
    }

    public AdapterTransaction<T> change(int position) {
        operations.add(new Change(position));
        return this;
    }

    public AdapterTransaction<T> clear() {
        operations.add(new Clear());
        return this;
    }

    /**
     * Runs the operations one by one, and each one sends its own notify call to the RecyclerView.
     * An exception from one operation stops the rest.
     */
    public void commit() {
        for (int i = 0; i < operations.size(); i++) {
            Operation operation = operations.get(i);
            operation.action();
        }
    }

    //===============================================================================================
    interface Operation {
        void action();
    }

    /**
     * 清空
     *
     * @see BaseAdapter#clear()
     */
    class Clear implements Operation {

        @Override
        public void action() {
            adapter.clear();
        }
    }

    /**
     * 刷新某个Item, 按位置创建时在创建时就取出对应的Item.
     */
    class Change implements Operation {
        private T item;

        public Change(T item) {
            this.item = item;
        }

        /**
         * The item is looked up now, not at commit, so operations queued earlier cannot change
         * which item gets refreshed. An out-of-range position throws here, from the adapter's
         * list.
         */
        public Change(int position) {
            this(adapter.getItem(position));
        }

        @Override
        public void action() {
            adapter.changed(item);
        }
    }

    /**
     * 在指定位置插入一个或一组数据.
     */
    class Insert implements Operation {
        private int index;
        private Collection<? extends T> items;

        public Insert(int index, T item) {
            this.index = index;
            List<T> items = new ArrayList<>();
            items.add(item);
            this.items = items;
        }

        public Insert(int index, Collection<? extends T> items) {
            this.index = index;
            this.items = items;
        }

        @Override
        public void action() {
            // BaseAdapter.insertAll returns without effect for a null or empty collection.
            adapter.insertAll(index, items);
        }
    }

    /**
     * 添加一组数据
     *
     * @see BaseAdapter#addAll(Collection)
     */
    class AddAll implements Operation {
        private Collection<? extends T> items;

        public AddAll(Collection<? extends T> items) {
            this.items = items;
        }

        @Override
        public void action() {
            adapter.addAll(items);
        }
    }

    /**
     * 添加
     *
     * @see BaseAdapter#add(T)
     */
    class Add implements Operation {
        private T item;

        public Add(T item) {
            this.item = item;
        }

        @Override
        public void action() {
            adapter.add(item);
        }
    }

    /**
     * 删除
     *
     * @see AdapterTransaction#delete(T)
     */
    class Delete implements Operation {
        private T item;

        public Delete(T item) {
            this.item = item;
        }

        /**
         * The same early lookup as Change(int) applies. The item is removed at commit by equality,
         * wherever it sits by then.
         */
        public Delete(int position) {
            this(adapter.getItem(position));
        }

        @Override
        public void action() {
            // adapter.remove ignores null and items that are no longer in the list.
            adapter.remove(item);
        }
    }
}
