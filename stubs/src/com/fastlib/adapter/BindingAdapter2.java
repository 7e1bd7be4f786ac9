// Replacement for FastLib's BindingAdapter2, written for this project from its callers in this tree.
package com.fastlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The RecyclerView form of {@link BindingAdapter}. The constructor only makes the request ({@link
 * #getRequest()}); the caller adds its parameters and calls {@link #refresh()}. refresh() resets
 * the request (getRefreshDataRequest) and its page replaces the items; binding the last item
 * advances the request (getMoreDataRequest) and appends the next page. A page that translates to
 * null or to no items ends paging until the next refresh; null leaves the items as they are.
 */
public abstract class BindingAdapter2<T> extends RecyclerView.Adapter<BindingAdapter2.ViewHolder>
        implements Listener<String> {
    protected Context mContext;
    protected Request mRequest;
    protected Gson gson = new Gson();
    private List<T> mData;
    private int mLayoutId;
    private boolean isRefresh;
    private boolean isMore;
    private boolean isLoading;

    public BindingAdapter2(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mData = new ArrayList<>();
        mRequest = getRequest();
    }

    public abstract Request getRequest();

    public abstract void binding(ViewHolder holder, T data, int position);

    public abstract List<T> translate(String result);

    public abstract void getMoreDataRequest(Request request);

    public abstract void getRefreshDataRequest(Request request);

    public void refresh() {
        if (mRequest == null)
            return;
        isRefresh = true;
        isMore = true;
        getRefreshDataRequest(mRequest);
        send();
    }

    private void loadMore() {
        if (mRequest == null || !isMore || isLoading)
            return;
        isRefresh = false;
        getMoreDataRequest(mRequest);
        send();
    }

    private void send() {
        isLoading = true;
        mRequest.setListener(this);
        NetQueue.getInstance().netRequest(mRequest);
    }

    @Override
    public void onResponseListener(Request request, String result) {
        isLoading = false;
        List<T> list = translate(result);
        if (list == null || list.isEmpty())
            isMore = false;
        if (list != null) {
            if (isRefresh)
                mData = new ArrayList<>(list);
            else
                mData.addAll(list);
            notifyDataSetChanged();
        }
        isRefresh = false;
    }

    @Override
    public void onErrorListener(Request request, String error) {
        isLoading = false;
        isRefresh = false;
        System.out.println("load " + request.getUrl() + " failed: " + error);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        binding(holder, mData.get(position), position);
        if (position == getItemCount() - 1)
            loadMore();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = mViews.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                mViews.put(id, v);
            }
            return (V) v;
        }

        public void setText(int id, String text) {
            TextView tv = getView(id);
            tv.setText(text);
        }
    }
}
