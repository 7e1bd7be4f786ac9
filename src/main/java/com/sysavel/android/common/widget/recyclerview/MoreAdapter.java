/*
 * Adds a load-more footer to a FooterAdapter. A single Status object holds the current status code
 * and its message, and the footer view shows that message. Subclasses supply the content view
 * holders, while onCreateViewHolder and onBindViewHolder route by the TYPE_FOOTER view type. The
 * footer row exists only between installStatus and uninstallStatus. Binding reads the status from
 * mStatus rather than from the footer module's item.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavel.android.R;

public  abstract class MoreAdapter extends FooterAdapter<Status> {
    private Status mStatus;

    public MoreAdapter() {
        // Uses super.getFooterModule because this class overrides it to throw.
        mStatus = new Status(super.getFooterModule());
        // Each STATUS_ code maps to a footer message. STATUS_FIRST is the initial code, and
        // onBindFootViewHolder hides the footer for it.
        mStatus.put(Status.STATUS_FIRST, "");
        mStatus.put(Status.STATUS_MORE, "上拉加载更多。");
        mStatus.put(Status.STATUS_NOT_MORE, "没有更多。");
        mStatus.put(Status.STATUS_MORE_LOADING, "正在加载。");
        mStatus.put(Status.STATUS_MORE_ERROR, "加载失败。");
        mStatus.setCurrentStatus(Status.STATUS_FIRST);
    }

    /**
     * 安装状态,默认是不安装的
     */
    public void installStatus() {
        // The contains check keeps repeated calls from adding a second footer row.
        if (!super.getFooterModule().getItemList().contains(mStatus)) {
            super.getFooterModule().addItem(mStatus);
        }
    }

    /**
     * 卸载状态
     */
    public void uninstallStatus() {
        if (!(super.getFooterModule().getCount() == 0)) {
            // clear(true) removes every item of the footer module, not only the status, and
            // notifies the adapter.
            super.getFooterModule().clear(true);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == FooterAdapter.TYPE_FOOTER ? onCreateMoreViewHolder(parent) : onCreateContentViewHolder(parent, viewType);
    }


    protected MoreViewHolder onCreateMoreViewHolder(ViewGroup parent) {
        return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more, parent, false));
    }

    @Override
    public Module<Status> getFooterModule() {
        // Blocks outside access. Subclasses use _getFooterModule, and this class uses
        // super.getFooterModule().
        throw new UnsupportedOperationException("禁止获取");
    }


    /**
     * 如果某个实现者,还要添加footer内容,如返回顶部按钮, 可以自行声明类型{@link FooterAdapter#TYPE_FOOTER}
     * 在其中处理
     */
    protected Module<Status> _getFooterModule() {
        return super.getFooterModule();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == FooterAdapter.TYPE_FOOTER) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
           // Always binds the shared mStatus, so changing its current status and rebinding the
           // footer updates the text.
           onBindFootViewHolder(moreViewHolder, mStatus);
        } else {
            // position is the adapter position across all modules, not an index into a single
            // module.
            onBindContentViewHolder(holder, position);
        }
    }

    abstract public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    abstract public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    /**
     * @param status 当前状态为0时隐藏footer
     */
    protected void onBindFootViewHolder(MoreViewHolder moreViewHolder, Status status) {
        if(status.getCurrentStatus() == Status.STATUS_FIRST){
           // INVISIBLE keeps the row's space in the layout, unlike GONE.
           moreViewHolder.itemView.setVisibility(View.INVISIBLE);
        }else{
            moreViewHolder.itemView.setVisibility(View.VISIBLE);
            moreViewHolder.moreMessageTv.setText(status.getCurrentMessage());
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView moreMessageTv;

        public MoreViewHolder(View itemView) {
            super(itemView);
            // R.layout.more must contain a TextView with id message_tv.
            moreMessageTv = (TextView) itemView.findViewById(R.id.message_tv);
        }
    }

    public Status getStatus() {
        return mStatus;
    }
}
