// Replacement for FastLib's BindingAdapter, written for this project from its callers in this tree.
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
import java.util.List;

/**
 * A ListView adapter with one row layout that loads its rows page by page through one {@link
 * Request} (from {@link #getRequest()}, made once in the constructor) and is that request's
 * listener. {@link #refresh()} lets the subclass reset the request (getRefreshDataRequest), sends
 * it and replaces the rows with the translated page; when the last row is shown and more may exist,
 * the subclass advances the request (getMoreDataRequest) and the page is appended. A page that
 * translates to null or to no rows ends paging until the next refresh; null leaves the rows as they
 * are. Each response or error stops the spinner of the SwipeRefreshLayout given; refresh() does not
 * start it.
 */
public abstract class BindingAdapter<T> extends BaseAdapter implements Listener<String> {
    protected Context mContext;
    protected Request mRequest;
    protected List<T> mData;
    /**
     * True from refresh() until its page is handled: that page replaces the rows.
     */
    protected boolean isRefresh;
    /**
     * False once a page came back empty; no further page is asked for until refresh().
     */
    protected boolean isMore;
    private int mLayoutId;
    private boolean isLoading;
    private int mSent;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Same as (context, layoutId, true, true): the first page is loaded at once.
     */
    public BindingAdapter(Context context, int layoutId) {
        this(context, layoutId, true, true);
    }

    /**
     * @param startNow load the first page at once; callers passing false set up mRequest and
     *                 call refresh() themselves
     * @param more     whether paging is on before the first refresh (refresh() turns it on)
     */
    public BindingAdapter(Context context, int layoutId, boolean startNow, boolean more) {
        mContext = context;
        mLayoutId = layoutId;
        isMore = more;
        mData = new ArrayList<>();
        mRequest = getRequest();
        if (startNow)
            refresh();
    }

    public abstract Request getRequest();

    public abstract void binding(int position, T data, OldViewHolder holder);

    /**
     * The rows of one page, or null when the page could not be read.
     */
    public abstract List<T> translate(String result);

    /**
     * Changes the request so that it asks for the next page.
     */
    public abstract void getMoreDataRequest(Request request);

    /**
     * Changes the request so that it asks for the first page.
     */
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
        // Only the answer to the latest send counts: a page still on its way when a refresh is sent
        // would otherwise land after the refreshed rows.
        final int sent = ++mSent;
        mRequest.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                if (sent == mSent)
                    BindingAdapter.this.onResponseListener(request, result);
            }

            @Override
            public void onErrorListener(Request request, String error) {
                if (sent == mSent)
                    BindingAdapter.this.onErrorListener(request, error);
            }
        });
        NetQueue.getInstance().netRequest(mRequest);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    @Override
    public void onResponseListener(Request request, String result) {
        isLoading = false;
        stopRefreshing();
        List<T> list = translate(result);
        if (list == null || list.isEmpty())
            isMore = false;
        if (list != null) {
            if (isRefresh || mData == null)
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
        stopRefreshing();
        System.out.println("load " + request.getUrl() + " failed: " + error);
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OldViewHolder holder = OldViewHolder.get(mContext, convertView, parent, mLayoutId);
        binding(position, getItem(position), holder);
        if (position == getCount() - 1)
            loadMore();
        return holder.getConvertView();
    }
}
