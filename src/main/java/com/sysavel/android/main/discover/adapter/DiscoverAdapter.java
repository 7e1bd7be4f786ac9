/*
 * Builds the discover page as a mixed list of title rows and recommended local groups. getRequest
 * supplies one default request for the best group list, filtered by the current city. translate
 * turns its reply into typed items: type 0 carries a title string and type 1 a group. getLayoutId
 * picks each type's layout and binding fills it. The paging hooks act on mRequest, either moving
 * the current request to its next page or resetting every request to page 1.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.fastlib.adapter.MultiTypeAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.fastlib.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverAdapter extends MultiTypeAdapter{

    public DiscoverAdapter(Context context) {
        super(context);
    }

    @Override
    public void binding(int position, final ObjWithType owy, OldViewHolder holder) {
        // The cast of owy.obj in each case relies on translate having paired that type with that
        // object class.
        switch (owy.type){
            case 0:
                //标题
                TextView tv=(TextView) holder.getView(R.id.text);
                // 10dp is converted to pixels so the title padding is the same on any screen
                // density; only left and top get it.
                int padding10= DensityUtils.dp2px(mContext,10);
                tv.setText((String)owy.obj);
                tv.setPadding(padding10,padding10,0,0);
                break;
            case 1:
                //同城运动团推荐
                final PartyRecommend.Data data=(PartyRecommend.Data)owy.obj;
                ImageView cover= (ImageView) holder.getView(R.id.cover);
                holder.setText(R.id.name,data.name);
                holder.setText(R.id.tags,data.catname);
                holder.setText(R.id.position,data.province+" • "+data.city);
                holder.setText(R.id.memberCount,"成员数:"+data.menbercount);
                Glide.with(mContext).load("http://api.cityrun.example"+data.pic)
                        .placeholder(R.mipmap.ic_launcher).dontAnimate().dontTransform().into(cover);

                // The listener is set on each bind, so a recycled row opens the group it currently
                // shows, passing its id as groupId.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, ActivityGroupMain.class);
                        intent.putExtra("groupId",data.id);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public List<ObjWithType> translate(Request r, String result) {
        List<ObjWithType> list=new ArrayList<>();
        Gson gson=new Gson();
        // Replies are told apart by URL, which must match the string in getRequest exactly; any
        // other request yields an empty list.
        if(r.getUrl().equals("http://api.cityrun.example/Group/GetBestGroupList")){
            // The title row is added only on refresh, so it appears once at the top and not before
            // each later page.
            if(isRefresh)list.add(new ObjWithType(0,"同城推荐"));
            try{
                PartyRecommend recommend=gson.fromJson(result,PartyRecommend.class);
                // A failed status or missing list leaves just the title row on refresh, or an
                // empty list otherwise.
                if(recommend.status==200&&recommend.result!=null&&recommend.result.list!=null){
                    for(PartyRecommend.Data d:recommend.result.list){
                        list.add(new ObjWithType(1,d));
                    }
                }
            }catch (JsonParseException e){
                System.out.println("解析发现的同城运动团推荐时异常:"+e.getMessage());
            }
        }
        return list;
    }

    @Override
    public Map<Integer, Integer> getLayoutId() {
        // Keys are the type values carried by ObjWithType.
        Map<Integer,Integer> map=new HashMap<>();
        map.put(0,R.layout.tv);
        map.put(1,R.layout.item_discover_main_recommend);
        map.put(2,R.layout.item_discover_main_score_change);
        return map;
    }

    @Override
    public List<Request> getRequest() {
        List<Request> list;
        if(mRequest!=null)list=mRequest;
        else{
            list=new ArrayList<>();
            Request r=new Request("http://api.cityrun.example/Group/GetBestGroupList");
            // The city filter is User.currentCity at the moment the default request is built.
            r.put("city", User.currentCity);
            r.put("page",1);
            r.put("pagesize",10);
            list.add(r);
        }
        return list;
    }

    @Override
    public void getMoreDataRequest() {
        // Only the request at mCurrentRequestIndex advances, e.g. from page 1 to 2.
        mRequest.get(mCurrentRequestIndex).increment("page",1);
    }

    @Override
    public void getRefreshDataRequest() {
        // A refresh resets every request to page 1, not just the current one.
        for(Request r:mRequest){
            r.put("page",1);
        }
    }
}
