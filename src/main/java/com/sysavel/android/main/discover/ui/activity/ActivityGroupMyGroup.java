/*
 * Shows the logged-in user's groups split by group type, one swipeable page per type, with a row
 * of tabs above the pager. init requests the type list, and onResponseListener parses it with
 * Gson. For each type it inflates a tab and a SwipeRefreshLayout holding a list backed by its own
 * GroupSortAdapter, then installs a PagerAdapter over the collected pages. Tab clicks and page
 * swipes share lastIndex to turn the previous tab white and the current one green. An
 * EventRemoveGroup event re-requests the type list so everything is rebuilt, and tapping a group
 * opens ActivityGroupMain with its id.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.EventRemoveGroup;
import com.sysavel.android.main.discover.adapter.GroupSortAdapter;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.sysavel.android.main.discover.bean.ResultGroupType;
import com.fastlib.app.EventObserver;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.fastlib.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:"我的运动团"，按团类型分页显示
 */

public class ActivityGroupMyGroup extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,Listener,AdapterView.OnItemClickListener {
    private ViewPager mViewPager;
    private ViewGroup mTabLayout;
    /**
     * Pages for the pager, one per group type, appended in the same loop and order as the tab
     * views in mTabLayout, so one position indexes both.
     */
    private List<View> mViews;
    private ResultGroupType mGroupType;
    /**
     * Position of the tab currently drawn green; read and written by both onPageSelected and the
     * tab click handlers, and reset to 0 on each rebuild.
     */
    private int lastIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules closing, so the layout and init below still run after the login
        // screen is opened.
        if(!AccountController.get(this).hasLogined()){
            AccountController.get(this).toLogin(this);
            finish();
        }
        setContentView(R.layout.activity_group_my_group);
        init();
    }

    private void init(){
        mViewPager=(ViewPager)findViewById(R.id.viewPager);
        mTabLayout=(ViewGroup)findViewById(R.id.tabLayout);

        findViewById(R.id.leftIcon).setOnClickListener(this);

        mViews=new ArrayList<>();
        // The reply comes back through this activity's Listener methods; the pager stays empty
        // until onResponseListener builds the pages.
        NetQueue.getInstance().netRequest(new Request("http://api.example/Group/GetGroupCateList").setListener(this));

        // Each EventRemoveGroup posted while this activity lives sends the same request again, so
        // the tabs and pages are rebuilt from fresh data; onDestroy removes the subscription.
        EventObserver.getInstance().subscribe(this, EventRemoveGroup.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                NetQueue.getInstance().netRequest(new Request("http://api.example/Group/GetGroupCateList").setListener(ActivityGroupMyGroup.this));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TextView tv=(TextView)mTabLayout.getChildAt(position).findViewById(R.id.text);
        TextView lastTv=(TextView)mTabLayout.getChildAt(lastIndex).findViewById(R.id.text);
        // lastIndex must point at the old tab before it is overwritten; e.g. going from page 0 to
        // page 2 turns tab 0 white and tab 2 green.
        lastIndex=position;
        lastTv.setTextColor(0xffffffff);
        tv.setTextColor(getResources().getColor(R.color.text_green));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResponseListener(Request r, String result) {
        // A reply that arrives once the activity is finishing is dropped, so no views are built
        // for a closing screen.
        if(isFinishing())
            return;
        Gson gson=new Gson();
        try {
            mGroupType=gson.fromJson(result,ResultGroupType.class);
            // Any other status leaves the existing tabs and pages as they are, with no message.
            if(mGroupType.status==200){
                // A reload after EventRemoveGroup replaces the tabs and pages built before.
                mTabLayout.removeAllViews();
                mViews.clear();
                lastIndex=0;
                // With a null list the pager still gets a fresh adapter, which then has zero
                // pages.
                if(mGroupType.result!=null) {
                    for (int cc = 0; cc < mGroupType.result.size(); cc++) {
                        GroupType gt = mGroupType.result.get(cc);
                        final int index=cc;
                        View v = LayoutInflater.from(this).inflate(R.layout.item_group_type, null);
                        TextView tv = (TextView) v.findViewById(R.id.text);
                        // Each tab is a quarter of the screen width, so four tabs fill the row;
                        // e.g. a 1080 px screen gives 270 px tabs.
                        int width = ScreenUtils.getScreenWidth(this) / 4;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv.setText(gt.name);
                        v.setLayoutParams(lp);
                        mTabLayout.addView(v);
                        // The first tab starts selected, matching lastIndex 0 and the pager's
                        // first page; its line view is hidden.
                        if (cc == 0) {
                            v.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                            tv.setTextColor(getResources().getColor(R.color.text_green));
                        }

                        SwipeRefreshLayout refresh=(SwipeRefreshLayout)LayoutInflater.from(this).inflate(R.layout.part_mygroup_list,null);
                        ListView lv=(ListView)refresh.findViewById(R.id.list);
                        View emptyView=refresh.findViewById(R.id.empty);
                        ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("还未参加该类型的运动团");
                        lv.setOnItemClickListener(this);
                        lv.setEmptyView(emptyView);
                        // Each page gets its own adapter bound to this type's id and name; the
                        // last argument is false here, while ActivityGroupSort passes true.
                        final GroupSortAdapter adapter=new GroupSortAdapter(this,gt.id,gt.name,false);
                        lv.setAdapter(adapter);
                        adapter.setRefreshLayout(refresh);
                        // index is a final copy of cc, so each tab's click handler keeps its own
                        // position.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv2=(TextView)v.findViewById(R.id.text);
                                // The old tab turns white and this one green before the pager
                                // scrolls; the page change then runs onPageSelected, which
                                // recolors with the same index.
                                TextView lastTv=(TextView)mTabLayout.getChildAt(lastIndex).findViewById(R.id.text);
                                lastIndex=index;
                                lastTv.setTextColor(0xffffffff);
                                tv2.setTextColor(getResources().getColor(R.color.text_green));
                                mViewPager.setCurrentItem(index,true);
                            }
                        });
                        // Pulling down reloads only this page's adapter; the other pages keep
                        // their data.
                        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                adapter.refresh();
                            }
                        });
                        mViews.add(refresh);
                    }
                }
                // A new PagerAdapter is set on every successful reply so the pager reads the
                // rebuilt mViews list.
                mViewPager.setAdapter(new MyAdapter());
                mViewPager.addOnPageChangeListener(this);
            }
        }catch (JsonParseException e){
            System.out.println("解析团类型时失败:"+e.getMessage());
            N.showShort(this,getString(R.string.error_net));
        }
    }

    @Override
    public void onErrorListener(Request r, String error) {
        System.out.println("获取团类型时失败:"+error);
        N.showShort(this,getString(R.string.error_net));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is the GroupSortAdapter of whichever page was tapped, so one
        // listener serves every page.
        GroupSortAdapter adapter=(GroupSortAdapter)parent.getAdapter();
        PartyRecommend.Data data=adapter.getItem(position);
        Intent intent=new Intent(this,ActivityGroupMain.class);
        intent.putExtra("groupId",data.id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventObserver.getInstance().unsubscribe(this);
    }

    /**
     * Serves the views prebuilt in mViews instead of creating pages, so a page removed by the
     * pager and shown again is the same view with the same list.
     */
    class MyAdapter extends PagerAdapter{

        @Override
        public int getCount()
        {
            return mViews==null?0:mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the views themselves, as returned by instantiateItem.
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v=mViews.get(position);
            container.addView(v);
            return v;
        }
    }
}
