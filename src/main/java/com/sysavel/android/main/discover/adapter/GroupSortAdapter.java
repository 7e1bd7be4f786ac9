/*
 * Lists groups of one category in one of two modes chosen in the constructor: the group ranking,
 * or the signed-in user's groups identified by their push alias. Both modes share the request from
 * getRequest, which is paged by page number. Rows are bound to the recommend card, and the
 * average-kilometres line is shown only in ranking mode.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;

import java.util.List;

/**
 *运动团排行适配器
 */
public class GroupSortAdapter extends BindingAdapter<PartyRecommend.Data> {
    /**
     * This label is shown in every row's tag field instead of a category taken from the data.
     */
    private String mGroupType;
    private boolean isSort;

    /**
     * The constructor edits mRequest right after super(...), then calls refresh() itself to start
     * the first load.
     */
    public GroupSortAdapter(Context context, String id, String groupType, boolean isSort) {
        super(context, R.layout.item_discover_main_recommend,false,false);
        this.isSort = isSort;
        this.mGroupType = groupType;
        mRequest.put("catid",id);
        // Ranking mode replaces the default my-groups URL; the other mode sends the user's key
        // instead.
        if(isSort){
            mRequest.setUrl("http://api.example/Group/GetGroupRankList");
        }else{
            mRequest.put("key", AccountController.get(mContext).getUser().getJpushalias());
        }
        refresh();
    }

    @Override
    public Request getRequest() {
        if(mRequest!=null)
            return mRequest;
        // The default is the my-groups list with 10 per page.
        return new Request("http://api.example/UserGroup/GetMyGroupList").put("pagesize",10);
    }

    @Override
    public void binding(int position, PartyRecommend.Data data, OldViewHolder holder) {
        ImageView cover = (ImageView)holder.getView(R.id.cover);
        holder.setText(R.id.name,data.name);
        holder.setText(R.id.position,data.province+" · "+data.city);
        holder.setText(R.id.memberCount,"成员数："+data.menbercount);
        holder.setText(R.id.tags,mGroupType);
        if(isSort){
            holder.getView(R.id.ave).setVisibility(View.VISIBLE);
            // Shows the average per member, e.g. "人均：12.5KM".
            holder.setText(R.id.ave,"人均："+data.avgkilometers+"KM");
        }
        Glide.with(mContext).load("http://api.example"+data.pic)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .dontTransform()
                .into(cover);
    }

    @Override
    public List<PartyRecommend.Data> translate(String content) {
        Gson gson = new Gson();
        PartyRecommend pr = gson.fromJson(content,PartyRecommend.class);
        // A JsonParseException is not caught here and reaches the caller. A status other than 200
        // or a null result gives null.
        return pr.status==200&&pr.result!=null?pr.result.list:null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }
}
