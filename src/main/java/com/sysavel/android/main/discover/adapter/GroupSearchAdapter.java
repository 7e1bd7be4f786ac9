/*
 * Loads recommended groups six per page from the group list endpoint, with empty city, category
 * and search values. Each response is parsed into PartyRecommend.Data rows and bound to the
 * recommend card layout. An optional Callback runs after each response or error, once the
 * inherited handling has finished.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.fastlib.adapter.BindingAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class GroupSearchAdapter extends BindingAdapter<PartyRecommend.Data> {
    /**
     * This is optional; when it is null, nothing is notified when a request completes.
     */
    private Callback mCallback;

    public interface Callback{
        void callback();
    }

    public GroupSearchAdapter(Context context) {
        super(context, R.layout.item_discover_main_recommend);
    }

    @Override
    public Request getRequest() {
        // The existing request is reused so its page number survives.
        if(mRequest!=null)
            return mRequest;
        Request request = new Request("http://api.example/Group/GetList");
        request.put("page",1);
        request.put("pagesize",6);
        // The city, category and search parameters are always sent as empty strings.
        request.put("city","");
        request.put("catid","");
        request.put("searchvalue","");
        return request;
    }

    @Override
    public void binding(int position, PartyRecommend.Data data, OldViewHolder holder) {
        ImageView view =(ImageView)holder.getView(R.id.cover);
        holder.setText(R.id.name,data.name);
        holder.setText(R.id.tags,data.catname);
        holder.setText(R.id.position,data.province+" · "+data.city);
        holder.setText(R.id.memberCount,"成员数:"+data.menbercount);
        // The relative image path is prefixed with the API host, and list_photo shows until the
        // image loads.
        Glide.with(mContext).load("http://api.example" + data.pic)
                .placeholder(R.drawable.list_photo)
                .dontTransform()
                .dontAnimate()
                .into(view);
    }

    @Override
    public List<PartyRecommend.Data> translate(String content) {
        Gson gson = new Gson();
        try{
            PartyRecommend pr = gson.fromJson(content, PartyRecommend.class);
            // A non-200 status, a null result or a parse failure all yield null instead of a list.
            if(pr.status==200&&pr.result!=null){
                return pr.result.list;
            }else{
                return null;
            }
        }catch(JsonParseException e){
            System.out.println("解析搜索推荐运动团时异常:"+e.getMessage());
            return null;
        }
    }

    @Override
    public void getMoreDataRequest(Request request) {
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }

    @Override
    public void onResponseListener(Request request, String content) {
        // The base class handles the response first, and the callback runs after it; errors below
        // follow the same order.
        super.onResponseListener(request, content);
        if(mCallback!=null)
            mCallback.callback();
    }

    @Override
    public void onErrorListener(Request request, String error) {
        super.onErrorListener(request, error);
        if(mCallback!=null)
            mCallback.callback();
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }
}
