/*
 * Lists today's sport records of the members in one group, paged. The constructor adds the group
 * id to mRequest and refreshes. translate parses each reply with one shared Gson instance, and
 * binding shows name, distance, date, time spent and avatar. The page hooks advance or reset the
 * page on the same request.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.GroupDynamic;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 运动团今日动态Adapter
 */

public class DynamicAdapter extends BindingAdapter<GroupDynamic.Data> {

    /**
     * One Gson instance is kept and reused for every reply rather than created per call.
     */
    private Gson gson=new Gson();

    public DynamicAdapter(Context context,String groupId) {
        super(context, R.layout.item_group_today,false,false);
        // groupid goes in before refresh() so the first load already filters by group.
        mRequest.put("groupid", groupId);
        refresh();
    }

    @Override
    public Request getRequest() {
        Request r;
        if(mRequest!=null)r=mRequest;
        else{
            r=new Request("http://api.cityrun.example/Group/GetTodayUserResultListByID");
            r.put("page",1);
            r.put("pagesize",10);
        }
        return r;
    }

    @Override
    public void binding(int position, GroupDynamic.Data bindData, OldViewHolder holder) {
        holder.setText(R.id.name,bindData.username);
        // Distance is a float printed with Float.toString plus a km suffix, e.g. 3.5 shows as
        // 3.5km.
        holder.setText(R.id.sportHistory, Float.toString(bindData.kilometers)+"km");
        holder.setText(R.id.time,bindData.sportdate);
        holder.setText(R.id.spendTime,bindData.spendtime);
        // headpic is relative to the API host; the head drawable shows until the image loads.
        Glide.with(mContext).load("http://api.cityrun.example"+bindData.headpic)
                .placeholder(R.drawable.head).dontTransform().dontAnimate().into((ImageView) holder.getView(R.id.avatar));
    }

    @Override
    public List<GroupDynamic.Data> translate(String result) {
        try{
            GroupDynamic gd=gson.fromJson(result,GroupDynamic.class);
            // Null on a non-200 status, a missing result or a parse error; the log line leaves out
            // the exception message.
            if(gd.status==200&&gd.result!=null)return gd.result.list;
        }catch (JsonParseException e){
            System.out.println("解析运动团今日动态时异常");
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Next page, e.g. 1 becomes 2.
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }
}
