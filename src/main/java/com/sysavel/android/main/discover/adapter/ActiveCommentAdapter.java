/*
 * Lists the comments under one group activity, paged, and hands the activity's own data to a
 * callback each time a reply is parsed. The constructor stores the callback, adds the activity id
 * to mRequest and refreshes. translate feeds the callback with the whole result and returns only
 * its comment list for the rows. The page hooks advance or reset the page on the same request.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.ActiveComment;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 活动下的评论列表adapter
 */

public class ActiveCommentAdapter extends BindingAdapter<ActiveComment.Comment>{
    /**
     * Optional; when null, translate just returns the comments.
     */
    private Callback mCallback;

    public ActiveCommentAdapter(Context context,String activeId,Callback callback) {
        super(context, R.layout.item_sports_moments_comment, false, false);
        // The callback is stored before refresh() so it is already in place for the first reply.
        mCallback=callback;
        mRequest.put("groupactivityid",activeId);
        refresh();
    }

    @Override
    public Request getRequest() {
        Request r;
        if(mRequest!=null)r=mRequest;
        else{
            // This endpoint returns the activity together with its comments, which is why
            // translate reads both.
            r=new Request("http://api.cityrun.example/GroupActivity/GetByID");
            r.put("page",1);
            r.put("pagesize",10);
        }
        return r;
    }

    @Override
    public void binding(int position, ActiveComment.Comment data, OldViewHolder holder) {
        holder.setText(R.id.name,data.username);
        holder.setText(R.id.time,data.createddate);
        holder.setText(R.id.content,data.content);
        Glide.with(mContext).load("http://api.cityrun.example"+data.headpic)
                .placeholder(R.drawable.head).dontAnimate().dontTransform().into((ImageView) holder.getView(R.id.avatar));
    }

    @Override
    public List<ActiveComment.Comment> translate(String result) {
        Gson gson=new Gson();
        try{
            ActiveComment ac=gson.fromJson(result,ActiveComment.class);
            if(ac.status==200&&ac.result!=null){
                // Runs on every successful reply, later pages included, so the receiver gets the
                // activity data again each time.
                if(mCallback!=null)mCallback.onDataRefresh(ac.result);
                return ac.result.comment;
            }
        }catch (JsonParseException e){
            System.out.println("解析活动带评论返回时异常:"+e.getMessage());
        }
        // Null on a non-200 status, a missing result or a JSON parse error.
        return null;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        request.increment("page", 1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page", 1);
    }

    /**
     * Receives the full ActiveComment.Data from each successful reply.
     */
    public interface Callback{
        void onDataRefresh(ActiveComment.Data activeData);
    }
}
