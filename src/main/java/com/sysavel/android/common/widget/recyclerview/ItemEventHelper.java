/*
 * Sends clicks and long clicks on the root view of each RecyclerView item to two optional
 * listeners, which receive that item's ViewHolder. setup registers one shared child-attach
 * listener on the RecyclerView. Each item view gets a fresh click and long-click handler when it
 * is attached, and loses it when it is detached. The handler finds the ViewHolder through the
 * view's parent at click time and reads the listener fields at that moment, so the setters work
 * before or after setup. A window attach-state listener removes the child listener while the
 * RecyclerView is off the window and adds it back when it returns.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 主要为RecyclerView 设置Item 事件Listener
 */
public class ItemEventHelper {

    /**
     * Item整体被点击事件
     */
    public interface ItemRootViewClickListener {
        void onItemClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Item整体被长时间点击事件
     */
    public interface ItemRootViewLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder holder);
    }

    /**
     * A null listener means clicks are ignored, and long clicks return false.
     */
    private ItemRootViewClickListener itemRootViewClickListener;
    private ItemRootViewLongClickListener itemRootViewLongClickListener;
    /**
     * Kept as one instance so that the object removed on window detach is the same one that was
     * added.
     */
    private DefaultOnChildAttachStateChangeListener defaultOnChildAttachStateChangeListener;


    public void setItemRootViewClickListener(ItemRootViewClickListener itemRootViewClickListener) {
        this.itemRootViewClickListener = itemRootViewClickListener;
    }

    public void setItemRootViewLongClickListener(ItemRootViewLongClickListener itemRootViewLongClickListener) {
        this.itemRootViewLongClickListener = itemRootViewLongClickListener;
    }

    public void setup(final RecyclerView recyclerView) {

        // Created lazily, so repeated setup calls reuse the same listener object.
        if (defaultOnChildAttachStateChangeListener == null) {
            defaultOnChildAttachStateChangeListener = new DefaultOnChildAttachStateChangeListener();
        }
        recyclerView.addOnChildAttachStateChangeListener(defaultOnChildAttachStateChangeListener);
        // 当RecyclerView离开窗口时, 注销OnChildAttachStateChangeListener
        // 重新回到窗口时, 再次添加
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (defaultOnChildAttachStateChangeListener != null)
                    recyclerView.addOnChildAttachStateChangeListener(defaultOnChildAttachStateChangeListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                recyclerView.removeOnChildAttachStateChangeListener(defaultOnChildAttachStateChangeListener);
            }
        });
    }

    class DefaultOnChildAttachStateChangeListener implements RecyclerView.OnChildAttachStateChangeListener {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The handler holds no per-view state. Setting an OnClickListener also makes the item
            // view clickable, as Android's View does.
            DefaultItemViewListener defaultItemViewListener = new DefaultItemViewListener();
            view.setOnClickListener(defaultItemViewListener);
            view.setOnLongClickListener(defaultItemViewListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 当Item移除时, 释放事件
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }
    }

    /**
     * 统一提供<code>ItemView</code>的监听事件,通过{@link DefaultOnChildAttachStateChangeListener}
     * 注册到具体的<code>ItemView</code>
     */
    class DefaultItemViewListener implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View view) {
            // The cast relies on the item view being a direct child of the RecyclerView, which
            // holds for views this listener was attached to.
            RecyclerView rootView = (RecyclerView) view.getParent();
            RecyclerView.ViewHolder viewHolder = rootView.getChildViewHolder(view);
            if (itemRootViewClickListener != null) {
                itemRootViewClickListener.onItemClick(viewHolder);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            RecyclerView rootView = (RecyclerView) view.getParent();
            RecyclerView.ViewHolder viewHolder = rootView.getChildViewHolder(view);
            if (itemRootViewLongClickListener != null) {
                return itemRootViewLongClickListener.onItemLongClick(viewHolder);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
