/*
 * Pages through a group's member list ten at a time. The constructor sets the group id on the
 * request and starts the first load. translate pulls the member list out of each response, and
 * binding shows name, join date, total kilometres and avatar.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.Member;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 跑团成员适配器
 */
public class MemberAdapter extends BindingAdapter<Member.Data>{
    public MemberAdapter(Context context,String id) {
        super(context,R.layout.item_group_member,false,false);
        // groupid is set on the inherited request before refresh(), so the first load already
        // targets this group.
        mRequest.put("groupid",id);
        refresh();
    }

    @Override
    public Request getRequest() {
        // Returning the existing request keeps the group id and page across calls.
        if(mRequest!=null)
            return mRequest;
        Request request = new Request("http://api.example/Group/GetUserResultListByID");
        request.put("page",1);
        request.put("pagesize",10);
        return request;
    }

    @Override
    public void binding(int position, Member.Data data, OldViewHolder holder) {
        holder.setText(R.id.name,data.username);
        // Shown as the join date followed by "加入跑团".
        holder.setText(R.id.time,data.createddate+"加入跑团");
        holder.setText(R.id.sportHistory,data.totalkilometers+"KM");
        Glide.with(mContext).load("http://api.example"+data.headpic)
                .placeholder(R.drawable.head)
                .dontAnimate()
                .dontTransform()
                .into((ImageView) holder.getView(R.id.avatar));
    }

    @Override
    public List<Member.Data> translate(String content) {
        Gson gson = new Gson();
        try{
            Member member = gson.fromJson(content,Member.class);
            // A status other than 200, a null result or malformed JSON all fall through to return
            // null.
            if(member.status==200&&member.result!=null){
                return member.result.list;
            }
        }catch(JsonParseException e){
            System.out.println("解析团成员列表时异常:"+e.getMessage());
        }
        return null;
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
