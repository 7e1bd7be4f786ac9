/*
 * Fills the my-groups list with ten empty PartyRecommend items in the constructor. binding leaves
 * each inflated row unchanged, translate returns null, and neither paging hook changes the
 * request.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的运动团适配器
 */
public class MyGroupAdapter extends BindingAdapter<PartyRecommend> {

    public MyGroupAdapter(Context context) {
        super(context, R.layout.item_discover_main_recommend);
        // The data list is set directly, and the inherited isRefresh flag is cleared after it.
        mData = new ArrayList<>();
        isRefresh = false;
        for(int i=0;i<10;i++){
            mData.add(new PartyRecommend());
        }
    }

    @Override
    public Request getRequest() {
        if(mRequest!=null)
            return mRequest;
        return new Request("a");//暂没有网络接口
    }

    @Override
    public void binding(int position, PartyRecommend pr, OldViewHolder holder) {

    }

    @Override
    public List<PartyRecommend> translate(String content) {
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {

    }

    @Override
    public void getRefreshDataRequest(Request request) {
    }
}
