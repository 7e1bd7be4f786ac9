// Replacement for FastLib's MultiTypeAdapter, written for this project from its callers in this tree.
package com.fastlib.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A ListView adapter whose rows have several types (one layout per type, from {@link
 * #getLayoutId()}) and come from a list of requests read one after the other. The constructor makes
 * the list ({@link #getRequest()}) and loads at once. {@link #refresh()} goes back to the first
 * request: the subclass resets the requests (getRefreshDataRequest), and the first request's
 * translated rows replace the list. When the last row is shown, the subclass advances the requests
 * (getMoreDataRequest) and mRequest.get(mCurrentRequestIndex) is sent; its rows are appended. A
 * response that translates to no rows moves mCurrentRequestIndex to the next request and asks again
 * at once; after the last request it ends paging until the next refresh. Each response or error
 * stops the spinner of the SwipeRefreshLayout given; refresh() does not start it.
 */
public abstract class MultiTypeAdapter extends BaseAdapter implements Listener<String> {
    protected Context mContext;
    protected List<Request> mRequest;
    protected List<ObjWithType> mData;
    /**
     * True from refresh() until the first request's response is handled.
     */
    protected boolean isRefresh;
    protected int mCurrentRequestIndex;
    private boolean isMore;
    private boolean isLoading;
    private SwipeRefreshLayout mRefreshLayout;
    private Map<Integer, Integer> mLayouts;
    private List<Integer> mTypes;

    public MultiTypeAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mRequest = getRequest();
        refresh();
    }

    public abstract void binding(int position, ObjWithType obj, OldViewHolder holder);

    public abstract List<ObjWithType> translate(Request request, String result);

    /**
     * Row type to layout id.
     */
    public abstract Map<Integer, Integer> getLayoutId();

    public abstract List<Request> getRequest();

    public abstract void getMoreDataRequest();

    public abstract void getRefreshDataRequest();

    public void refresh() {
        if (mRequest == null || mRequest.isEmpty()) {
            stopRefreshing();
            return;
        }
        isRefresh = true;
        isMore = true;
        mCurrentRequestIndex = 0;
        getRefreshDataRequest();
        send();
    }

    private void loadMore() {
        if (mRequest == null || mRequest.isEmpty() || !isMore || isLoading)
            return;
        isRefresh = false;
        getMoreDataRequest();
        send();
    }

    private void send() {
        Request r = mRequest.get(mCurrentRequestIndex);
        isLoading = true;
        r.setListener(this);
        NetQueue.getInstance().netRequest(r);
    }

    public void setRefresh(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    @Override
    public void onResponseListener(Request request, String result) {
        isLoading = false;
        stopRefreshing();
        List<ObjWithType> list = translate(request, result);
        if (isRefresh)
            mData.clear();
        if (list != null)
            mData.addAll(list);
        isRefresh = false;
        notifyDataSetChanged();
        if (list == null || list.isEmpty()) {
            if (mCurrentRequestIndex < mRequest.size() - 1) {
                mCurrentRequestIndex++;
                loadMore();
            } else
                isMore = false;
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        isLoading = false;
        isRefresh = false;
        stopRefreshing();
        System.out.println("load " + request.getUrl() + " failed: " + error);
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    private Map<Integer, Integer> layouts() {
        if (mLayouts == null) {
            mLayouts = getLayoutId();
            mTypes = new ArrayList<>();
            if (mLayouts != null)
                mTypes.addAll(mLayouts.keySet());
            Collections.sort(mTypes);
        }
        return mLayouts;
    }

    @Override
    public int getViewTypeCount() {
        layouts();
        return Math.max(1, mTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        layouts();
        int index = mTypes.indexOf(getItem(position).type);
        return index < 0 ? 0 : index;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ObjWithType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjWithType item = getItem(position);
        OldViewHolder holder = OldViewHolder.get(mContext, convertView, parent, layouts().get(item.type));
        binding(position, item, holder);
        if (position == getCount() - 1)
            loadMore();
        return holder.getConvertView();
    }

    /**
     * One row: its type (a key of getLayoutId()) and the data bound to it.
     */
    public static class ObjWithType {
        public int type;
        public Object obj;

        public ObjWithType(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }
}
