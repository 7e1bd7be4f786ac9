/*
 * Shows group rankings by group type, using the same tab-and-pager layout as ActivityGroupMyGroup
 * with only the title changed. init requests the type list once, and onResponseListener parses it
 * with Gson. For each type it builds one tab and one pull-to-refresh list page, backed by a
 * GroupSortAdapter created with a true flag, then sets the pager adapter. Tab clicks and page
 * swipes share lastIndex so that the current tab is green and the previous one turns white.
 * Tapping a group opens ActivityGroupMain with its id.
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
import com.sysavel.android.main.discover.adapter.GroupSortAdapter;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.sysavel.android.main.discover.bean.ResultGroupType;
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
 * 描述:显示团排行榜方式，类似于"我的运动团"
 */

public class ActivityGroupSort extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,Listener,AdapterView.OnItemClickListener {
    private ViewPager mViewPager;
    private ViewGroup mTabLayout;
    /**
     * Pages for the pager, in the same order as the tab views in mTabLayout, so a position indexes
     * both.
     */
    private List<View> mViews;
    private ResultGroupType mGroupType;
    /**
     * Position of the green tab; shared by onPageSelected and the tab click handlers.
     */
    private int lastIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules closing, so the rest of onCreate still runs after the login
        // screen is opened.
        if(!AccountController.get(this).hasLogined()){
            AccountController.get(this).toLogin(this);
            finish();
        }
        // Reuses the "my groups" layout; init gives it its own title text.
        setContentView(R.layout.activity_group_my_group);
        init();
    }

    private void init(){
        mViewPager=(ViewPager)findViewById(R.id.viewPager);
        mTabLayout=(ViewGroup)findViewById(R.id.tabLayout);
        TextView title=(TextView)findViewById(R.id.title);

        findViewById(R.id.leftIcon).setOnClickListener(this);

        mViews=new ArrayList<>();
        title.setText("团排行");
        // The list is requested only here, with no event subscription, so the tabs are built once
        // per activity.
        NetQueue.getInstance().netRequest(new Request("http://api.example/Group/GetGroupCateList").setListener(this));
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
        // Tab child positions match page positions because both are appended in the same loop.
        TextView tv=(TextView)mTabLayout.getChildAt(position).findViewById(R.id.text);
        TextView lastTv=(TextView)mTabLayout.getChildAt(lastIndex).findViewById(R.id.text);
        // The old index is read before it is replaced; e.g. swiping from page 1 to page 2 turns
        // tab 1 white and tab 2 green.
        lastIndex=position;
        lastTv.setTextColor(0xffffffff);
        tv.setTextColor(getResources().getColor(R.color.text_green));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResponseListener(Request r, String result) {
        // A reply that arrives while the activity is finishing is ignored.
        if(isFinishing())
            return;
        Gson gson=new Gson();
        try {
            mGroupType=gson.fromJson(result,ResultGroupType.class);
            // Any other status leaves the pager empty and shows no message.
            if(mGroupType.status==200){
                // Nothing is cleared before the loop; the single request means mTabLayout and
                // mViews start empty.
                if(mGroupType.result!=null) {
                    for (int cc = 0; cc < mGroupType.result.size(); cc++) {
                        GroupType gt = mGroupType.result.get(cc);
                        final int index=cc;
                        View v = LayoutInflater.from(this).inflate(R.layout.item_group_type, null);
                        TextView tv = (TextView) v.findViewById(R.id.text);
                        // Tab width is a quarter of the screen, e.g. 1080 px gives 270 px, so four
                        // tabs fill the row.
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
                        ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("当前没有该类型的运动团");
                        lv.setOnItemClickListener(this);
                        lv.setEmptyView(emptyView);
                        // The last argument is true here, unlike the false in
                        // ActivityGroupMyGroup; each adapter is bound to one type's id and name.
                        final GroupSortAdapter adapter=new GroupSortAdapter(this,gt.id,gt.name,true);
                        lv.setAdapter(adapter);
                        adapter.setRefreshLayout(refresh);
                        // index is a final copy of cc, so each tab's handler scrolls to its own
                        // page.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv2=(TextView)v.findViewById(R.id.text);
                                // Recolors before scrolling; the page change then runs
                                // onPageSelected, which repeats the recolor with the same index.
                                TextView lastTv=(TextView)mTabLayout.getChildAt(lastIndex).findViewById(R.id.text);
                                lastIndex=index;
                                lastTv.setTextColor(0xffffffff);
                                tv2.setTextColor(getResources().getColor(R.color.text_green));
                                mViewPager.setCurrentItem(index,true);
                            }
                        });
                        // A pull on one page reloads only that page's adapter.
                        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                adapter.refresh();
                            }
                        });
                        mViews.add(refresh);
                    }
                }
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
        // The parent's adapter is the tapped page's GroupSortAdapter, so one listener serves every
        // page.
        GroupSortAdapter adapter=(GroupSortAdapter)parent.getAdapter();
        PartyRecommend.Data data=adapter.getItem(position);
        Intent intent=new Intent(this, ActivityGroupMain.class);
        intent.putExtra("groupId",data.id);
        startActivity(intent);
    }

    /**
     * Hands out the prebuilt views in mViews rather than creating pages, so a page shown again
     * keeps its list.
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
