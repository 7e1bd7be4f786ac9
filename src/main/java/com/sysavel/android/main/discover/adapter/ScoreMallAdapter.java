/*
 * Extends MultiTypeAdapter and passes only the context to its base. Every hook does nothing or
 * returns null: it sends no refresh or more-data request and supplies no requests, layout map,
 * translated rows or binding.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;

import com.fastlib.adapter.MultiTypeAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;

import java.util.List;
import java.util.Map;

public class ScoreMallAdapter extends MultiTypeAdapter {

    public ScoreMallAdapter(Context context) {
        super(context);
    }

    @Override
    public void getRefreshDataRequest() {

    }

    @Override
    public void getMoreDataRequest() {

    }

    @Override
    public List<Request> getRequest() {
        return null;
    }

    @Override
    public Map<Integer, Integer> getLayoutId() {
        return null;
    }

    @Override
    public List<ObjWithType> translate(Request r, String result) {
        return null;
    }

    @Override
    public void binding(int position, ObjWithType owy, OldViewHolder holder) {

    }
}
