/*
 * Builds the middle of a group's home page from three paged requests: group activities, members
 * and today's results. getRequest supplies the three requests, and translate turns each JSON
 * response into typed rows: section headers, dividers, activity cards, member pairs and result
 * rows. getLayoutId maps each row type to a layout, and binding fills the views by type.
 * lastRequestIndex is shared by translate and getRefreshDataRequest and makes each section header
 * appear once per refresh. oldRequestIndex lets getMoreDataRequest advance only the page of the
 * request that was already being paged.
 */
package com.sysavel.android.main.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.GroupActive;
import com.sysavel.android.main.discover.bean.GroupDynamic;
import com.sysavel.android.main.discover.bean.Member;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupActive;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMember;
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

/**
 * 跑团主页跑团中间部分
 */
public class GroupMainAdapter extends MultiTypeAdapter{
    /**
     * These counts are shown in brackets in the activity and member titles, e.g. "团活动(3)" for an
     * activity count of "3".
     */
    private String mActiveCount;
    private String mMemberCount;
    /**
     * Last section whose header translate has added: 0 for none yet, 1 for members, 2 for today's
     * results. It is reset to 0 on refresh so the headers are added again.
     */
    private int lastRequestIndex = 0;
    /**
     * Index of the request that getMoreDataRequest saw last. It is compared with the inherited
     * mCurrentRequestIndex to decide whether to bump that request's page.
     */
    private int oldRequestIndex = 0;
    /**
     * One parser is shared by all three response types.
     */
    private Gson gson = new Gson();

    public GroupMainAdapter(Context context,String activeCount,String memberCount) {
        super(context);
        mActiveCount = activeCount;
        mMemberCount = memberCount;
    }

    @Override
    public void binding(final int position, final ObjWithType obj, OldViewHolder holder) {
        // The types match the keys of getLayoutId. Types 4 and 5 are divider layouts with nothing
        // to fill, so they have no case.
        switch (obj.type){
            case 0:
                holder.setText(R.id.text,(String)obj.obj);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // On a refreshed list translate emits a divider at 0 and the activity
                        // title at 1, so that position opens the activity list. Every other title
                        // row, such as the member title, opens the member list.
                        if(position==1){
                            intent = new Intent(mContext,ActivityGroupActive.class);
                        }else {
                            intent = new Intent(mContext,ActivityGroupMember.class);
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                GroupActive.Data data = (GroupActive.Data)obj.obj;
                ImageView cover = (ImageView)holder.getView(R.id.cover);
                holder.setText(R.id.title,data.title);
                holder.setText(R.id.activeAndFee,data.sporttype_name);
                holder.setText(R.id.position,"地点:"+data.heldplace);
                holder.setText(R.id.time,"时间:"+data.begindate+"-"+data.enddate);
                // Image paths from the server are relative, so the API host is prefixed.
                Glide.with(mContext).load("http://api.example"+data.pic)
                        .dontTransform()
                        .dontAnimate()
                        .into(cover);
                break;
            case 2:
                // Each member row carries one or two members, paired by translate.
                Member.Data[] ms = (Member.Data[]) obj.obj;
                holder.setText(R.id.name,ms[0].username);
                holder.setText(R.id.sportHistory,ms[0].totalkilometers);
                Glide.with(mContext).load("http://api.example"+ms[0].headpic)
                        .placeholder(R.drawable.head)
                        .dontTransform()
                        .dontAnimate()
                        .into((ImageView)holder.getView(R.id.avatar));
                // With a single member the right half is set INVISIBLE rather than GONE, so it
                // still takes its space in the row.
                if(ms.length>=2){
                    holder.getView(R.id.rightMember).setVisibility(View.VISIBLE);
                    holder.setText(R.id.name2,ms[1].username);
                    holder.setText(R.id.sportHistory2,ms[1].totalkilometers);
                    Glide.with(mContext).load("http://api.example"+ms[1].headpic)
                            .placeholder(R.drawable.head)
                            .dontAnimate()
                            .dontTransform()
                            .into((ImageView)holder.getView(R.id.avatar2));
                }else{
                    holder.getView(R.id.rightMember).setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                GroupDynamic.Data gd = (GroupDynamic.Data) obj.obj;
                holder.setText(R.id.name,gd.username);
                // kilometers is a float and is turned into text such as "3.5".
                holder.setText(R.id.sportHistory, Float.toString(gd.kilometers));
                Glide.with(mContext).load("http://api.example"+gd.headpic)
                        .placeholder(R.drawable.head)
                        .dontAnimate()
                        .dontTransform()
                        .into((ImageView)holder.getView(R.id.avatar));
                break;
            // Type 6 uses the platform simple_list_item_1 layout, restyled here as a section
            // header ("今日动态").
            case 6:
                TextView tv = (TextView)holder.getView(android.R.id.text1);
                tv.setTextSize(14);
                tv.setText((String)obj.obj);
                // Padding is given in dp and converted to pixels: 15 left, 20 top, 0 right and 8
                // bottom.
                tv.setPadding(DensityUtils.dp2px(mContext,15),DensityUtils.dp2px(mContext,20),0,DensityUtils.dp2px(mContext,8));
                break;
        }
    }

    @Override
    public List<ObjWithType> translate(Request request, String data) {
        List<ObjWithType> list = new ArrayList<>();
        // While the inherited isRefresh flag is set, every translated response starts with a
        // divider, the activity title and a line divider.
        if(isRefresh){
            list.add(new ObjWithType(5,null));
            list.add(new ObjWithType(0,"团活动("+mActiveCount+")"));
            list.add(new ObjWithType(4,null));
        }

        try{
            // Each response is routed by the URL of the request that produced it, so these strings
            // must match the ones built in getRequest.
            switch(request.getUrl()){
                case "http://api.example/GroupActivity/GetGroupActivityList":
                    GroupActive active = gson.fromJson(data,GroupActive.class);
                    // Rows are added only for status 200 with a non-null result and list; anything
                    // else adds no data rows.
                    if(active.status==200){
                        if(active.result!=null){
                            List<GroupActive.Data> actives = active.result.list;
                            if(actives!=null) {
                                for (GroupActive.Data dt : actives) {
                                    list.add(new ObjWithType(1, dt));
                                }
                            }
                        }
                    }
                    break;
                case "http://api.example/Group/GetUserListByID":
                    // The member header is added only with the first member page after a refresh;
                    // later pages just append rows.
                    if(lastRequestIndex!=1){
                        list.add(new ObjWithType(5,null));
                        list.add(new ObjWithType(0,"团成员("+mMemberCount+")"));
                        list.add(new ObjWithType(4,null));
                        lastRequestIndex = 1;
                    }
                    Member member = gson.fromJson(data,Member.class);
                    if(member.status==200){
                        if(member.result!=null){
                            List<Member.Data> members = member.result.list;
                            if(members!=null){
                                // Members are paired two per row. For 5 members, 5/2 = 2 rows hold
                                // [0,1] and [2,3], then 5%2 == 1 adds a last row holding [4]
                                // alone.
                                for(int i=0;i<members.size()/2;i++){
                                    Member.Data[] dt = new Member.Data[]{members.get(i * 2), members.get(i * 2 + 1)};
                                    list.add(new ObjWithType(2,dt));
                                }
                                if(members.size()%2==1){
                                    Member.Data[] dt = new Member.Data[]{members.get(members.size()-1)};
                                    list.add(new ObjWithType(2,dt));
                                }
                            }
                        }
                    }
                    break;
                case "http://api.example/Group/GetTodayUserResultListByID":
                    // The today's-results header follows the same once-per-refresh rule.
                    if(lastRequestIndex!=2){
                        list.add(new ObjWithType(6,"今日动态"));
                        list.add(new ObjWithType(4,null));
                        lastRequestIndex = 2;
                    }
                    GroupDynamic gd = gson.fromJson(data,GroupDynamic.class);
                    if(gd.status==200){
                        if(gd.result!=null){
                            List<GroupDynamic.Data> dynamics = gd.result.list;
                            if(dynamics!=null){
                                for(GroupDynamic.Data dt:dynamics){
                                    list.add(new ObjWithType(3,dt));
                                }
                            }
                        }
                    }
                    break;
            }
        }catch(JsonParseException e){
            // A parse failure is only logged. Rows added before it, such as headers, are still
            // returned.
            System.out.println("解析团活动或者成员或者动态异常:"+e.getMessage());
        }
        return list;
    }

    @Override
    public Map<Integer, Integer> getLayoutId() {
        // The keys are the row types used in translate and binding.
        Map<Integer,Integer> map = new HashMap<>();
        map.put(0, R.layout.item_group_main_title);
        map.put(1, R.layout.item_group_active);
        map.put(2, R.layout.item_group_main_member);
        map.put(3, R.layout.item_group_today);
        map.put(4,R.layout.line_divider);
        map.put(5,R.layout.divider);
        map.put(6, android.R.layout.simple_list_item_1);
        return map;
    }

    @Override
    public List<Request> getRequest() {
        // Once the inherited mRequest is set, the cached list is returned so paging state
        // survives.
        if(mRequest!=null)
            return mRequest;

        // Order matters here. mCurrentRequestIndex picks from this list, so index 0 is activities,
        // 1 is members and 2 is today's results.
        List<Request> list = new ArrayList<>();
        Request activeR = new Request("http://api.example/GroupActivity/GetGroupActivityList");
        Request memberR = new Request("http://api.example/Group/GetUserListByID");
        Request dynamicR = new Request("http://api.example/Group/GetTodayUserResultListByID");
        // All three requests ask for group 1, first page, 10 per page.
        activeR.put("groupid",1);
        activeR.put("page",1);
        activeR.put("pagesize",10);
        memberR.put("groupid",1);
        memberR.put("page",1);
        memberR.put("pagesize",10);
        dynamicR.put("groupid",1);
        dynamicR.put("page",1);
        dynamicR.put("pagesize",10);
        list.add(activeR);
        list.add(memberR);
        list.add(dynamicR);
        return list;
    }

    @Override
    public void getMoreDataRequest() {
        // Example: with the current index 0 and oldRequestIndex 0, a call moves activities from
        // page 1 to 2. When the current index becomes 1, the first call only records 1 and members
        // stay on page 1; the next call moves them to page 2.
        if(oldRequestIndex==mCurrentRequestIndex){
            mRequest.get(mCurrentRequestIndex).increment("page",1);
        }else{
            oldRequestIndex = mCurrentRequestIndex;
        }
    }

    @Override
    public void getRefreshDataRequest() {
        // Every request goes back to page 1, and the section headers are added again.
        lastRequestIndex = 0;
        // mRequest is iterated without a null check, so it must already hold the request list.
        for(Request r:mRequest){
            r.put("page",1);
        }
    }
}
