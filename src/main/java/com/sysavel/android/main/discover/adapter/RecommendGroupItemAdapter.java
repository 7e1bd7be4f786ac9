/*
 * Shows recommended groups as a list that loads page by page, and opens a group's screen when a
 * row is tapped. One shared Request is reused for every call, and only its "page" value changes.
 * refresh() sends page 1 and replaces the data, while binding the last row sends the next page and
 * appends it. isLoading stops requests from overlapping, and isMore stops paging once a page comes
 * back short. mStale lets a refresh made mid-load skip the reply to the earlier request.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 同城推荐跑团
 */
public class RecommendGroupItemAdapter extends RecyclerView.Adapter<RecommendGroupItemAdapter.Holder> implements Listener{
    /**
     * True from sending a request until a reply or error that is not skipped arrives; while true,
     * binding the last row does not start another page.
     */
    private boolean isLoading;
    private boolean isRefresh;
    /**
     * Cleared when a page holds fewer than 10 items (the pagesize sent) or no list; only refresh()
     * sets it again.
     */
    private boolean isMore;
    /**
     * Responses still owed to requests sent before the latest refresh; they are dropped unread.
     */
    private int mStale;
    private List<PartyRecommend.Data> mData;
    protected Request mRequest=new Request("http://api.example/Group/GetBestGroupList");

    public RecommendGroupItemAdapter(int catid,String city){
        mRequest.put("catid",catid);
        mRequest.put("page",1);
        mRequest.put("pagesize",10);
        mRequest.put("city", city);
        // The listener is attached before refresh() on the next line sends the first request, so
        // that reply comes back to this adapter.
        mRequest.setListener(this);
        refresh();//也会顺便加载数据了
    }

    /**
     * 刷新
     */
    public void refresh(){
        // A request is still in flight, so the next reply or error is counted to be skipped. For
        // example, a refresh while page 3 loads gives mStale=1, and the first callback that
        // follows is ignored.
        if(isLoading)
            mStale++;
        isLoading=true;
        isRefresh=true;
        isMore =true;
        // Reset because loadMore() increments the page value in place on the same request object.
        mRequest.put("page",1);
        NetQueue.getInstance().netRequest(mRequest);
    }

    /**
     * 加载更多
     */
    private void loadMore(){
        isLoading=true;
        // Advances the shared page value; the error path and the parse-failure path step it back
        // by one so the next attempt asks for the same page.
        mRequest.increment("page",1);
        NetQueue.getInstance().netRequest(mRequest);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_horizontal_item,null));
    }

    @Override
    public void onBindViewHolder(Holder holder,int position) {
        // Binding the last row fetches the next page; with 10 items, position 9 meets 9>=10-1 and
        // calls loadMore() only if more pages are expected and nothing is loading.
        if(position>=getItemCount()-1&& isMore &&!isLoading)
            loadMore();
        PartyRecommend.Data data=mData.get(position);
        holder.mGroupName.setText(data.name);
        holder.mMemberCount.setText("已加入"+data.menbercount+"位会员");
        holder.mGroupType.setText(data.catname);
        Glide.with(holder.itemView.getContext())
                .load("http://api.example" + data.pic)
                .placeholder(R.color.bg_placeholder)
                .dontTransform()
                .dontAnimate()
                .into(holder.mImage);
        // Set on every bind because holders are reused; the click captures this position's data so
        // it opens the matching group id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(v.getContext(), ActivityGroupMain.class);
                i.putExtra("groupId",data.id);
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData stays null until the first successful reply with a list, so the list shows no rows
        // before that.
        return mData==null?0:mData.size();
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Skips one reply owed to a request sent before the latest refresh, leaving isLoading true
        // for the current request.
        if(mStale>0){
            mStale--;
            return;
        }
        isLoading=false;
        Gson gson=new Gson();
        try {
            PartyRecommend partyRecommend=gson.fromJson(result, PartyRecommend.class);
            if(partyRecommend.status==200&&partyRecommend.result!=null){
                List<PartyRecommend.Data> list=partyRecommend.result.list;
                // A short page means the last page. With 7 items, isMore becomes false but the 7
                // are still shown. With a null list, nothing changes and isRefresh stays set.
                if(list==null||list.size()<10){
                    isMore =false;
                    if(list==null)
                        return;
                }
                // A refresh swaps in the reply's own list object; later pages are added to that
                // same list.
                if(isRefresh){
                    isRefresh=false;
                    mData=list;
                }
                else{
                    mData.addAll(list);
                }
                notifyDataSetChanged();
            }
        } catch (JsonParseException e) {
            // After a refresh the page is already 1, so only a failed next-page load is rolled
            // back.
            if(!isRefresh)
                mRequest.increment("page",-1);
            System.out.println("解析同城推荐团时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // Same skip as in onResponseListener, so a stale failure does not clear isLoading or move
        // the page value.
        if(mStale>0){
            mStale--;
            return;
        }
        isLoading=false;
        if(!isRefresh)
            mRequest.increment("page",-1);
        System.out.println("获取同城推荐团时异常:"+error);
    }

    /**
     * Holds the cover, name, type and member-count views found by id in the inflated row layout.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public ImageView mImage;
        public TextView mGroupName;
        public TextView mGroupType;
        public TextView mMemberCount;

        public Holder(View itemView) {
            super(itemView);
            mImage= (ImageView) itemView.findViewById(R.id.cover);
            mGroupName= (TextView) itemView.findViewById(R.id.name);
            mGroupType= (TextView) itemView.findViewById(R.id.groupType);
            mMemberCount= (TextView) itemView.findViewById(R.id.memberCount);
        }
    }
}
