/*
 * Shows one group's activities as a paged list. The constructor adds the group id to the request
 * and refreshes. getRequest reuses mRequest, or builds the default list request at page 1 with 10
 * items per page. translate turns each JSON reply into row data, and the two page hooks move that
 * same request forward a page or back to page 1.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.GroupActive;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class ActiveAdapter extends BindingAdapter<GroupActive.Data>{

    public ActiveAdapter(Context context,String groupId) {
        super(context, R.layout.item_group_active,false,false);
        // mRequest is used right after super(...), so it must already be non-null here; groupid is
        // put before refresh() so the request carries it from the first load.
        mRequest.put("groupid",groupId);
        refresh();
    }

    @Override
    public Request getRequest() {
        Request r;
        // Reusing mRequest keeps the current page and groupid between calls; a new request is
        // built only when none exists yet.
        if(mRequest!=null)r=mRequest;
        else{
            r=new Request("http://api.cityrun.example/GroupActivity/GetGroupActivityList");
            r.put("page",1);
            r.put("pagesize",10);
        }
        return r;
    }

    @Override
    public void binding(int position, GroupActive.Data data, OldViewHolder holder) {
        holder.setText(R.id.title,data.title);
        holder.setText(R.id.activeAndFee, data.sporttype_name);
        // Begin and end dates are joined with a hyphen, exactly as received.
        holder.setText(R.id.time,data.begindate+"-"+data.enddate);
        holder.setText(R.id.position,data.heldplace);
        // pic is a path relative to the API host, so the host is prefixed before loading.
        Glide.with(mContext).load("http://api.cityrun.example"+data.pic).dontAnimate().dontTransform()
                .into((ImageView) holder.getView(R.id.cover));
    }

    @Override
    public List<GroupActive.Data> translate(String result) {
        Gson gson=new Gson();
        try{
            GroupActive ga=gson.fromJson(result,GroupActive.class);
            // Null comes back when status isn't 200, result is missing or parsing fails; a present
            // result may still hold a null list.
            if(ga.status==200&&ga.result!=null)return ga.result.list;
        }catch (JsonParseException e){
            System.out.println("解析团活动列表时异常:"+e.getMessage());
        }
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        // Moves to the next page, e.g. page 1 becomes 2 after one call.
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }
}
