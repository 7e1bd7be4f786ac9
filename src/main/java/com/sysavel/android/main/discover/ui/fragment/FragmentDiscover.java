/*
 * Builds the discover tab: a list whose header holds a slide banner and shortcut buttons, with the
 * list content and its requests handled by DiscoverAdapter. The banner request is sent on its own
 * and sent again on each swipe refresh. A location listener registered with AccountController
 * updates the city label and the city parameter of the adapter's group request. It is registered
 * in init and removed in onDestroyView. Group-removal events and swipe refreshes both reload the
 * adapter.
 */
package com.sysavel.android.main.discover.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.EventRemoveGroup;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.discover.adapter.DiscoverAdapter;
import com.sysavel.android.main.discover.bean.Advert;
import com.sysavel.android.main.discover.bean.ImageWithEvent;
import com.sysavel.android.main.discover.ui.activity.ActivityGroup;
import com.sysavel.android.main.discover.ui.activity.ActivityScoreMall;
import com.sysavel.android.main.discover.widget.Banner;
import com.sysavel.android.main.me.message.MessageActivity;
import com.fastlib.app.EventObserver;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class FragmentDiscover extends Fragment implements View.OnClickListener{
    private TextView mLeftText;
    private View mRightText;
    private ListView mList;
    private Banner mBanner;
    private DiscoverAdapter mAdapter;
    private Gson gson;
    /**
     * Looks for the adapter request for the group list by URL, sets its city parameter and
     * refreshes once; if no request matches, only the label changes.
     */
    private AccountController.CurrentLocationChangedListener mLocationChangeListener=new AccountController.CurrentLocationChangedListener() {
        @Override
        public void onChanged(String city) {
            mLeftText.setText(city);
            List<Request> requests=mAdapter.getRequest();
            for(Request r:requests){
                if(r.getUrl().equals("http://api.cityrun.example/Group/GetBestGroupList")){
                    r.put("city",city);
                    mAdapter.refresh();
                    break;
                }
            }
        }
    };

    private void init(View v){
        mLeftText= (TextView) v.findViewById(R.id.leftIcon);
        mRightText= v.findViewById(R.id.rightIcon);
        mList= (ListView) v.findViewById(R.id.list);
        View headView= LayoutInflater.from(getContext()).inflate(R.layout.head_discover,null);
        SwipeRefreshLayout refresh= (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        mBanner= (Banner) headView.findViewById(R.id.banner);
        gson=new Gson();
        headView.findViewById(R.id.group).setOnClickListener(this);
        headView.findViewById(R.id.mall).setOnClickListener(this);
        headView.findViewById(R.id.scoreMall).setOnClickListener(this);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mLeftText.setText(User.currentCity);
        mList.setSelector(android.R.color.transparent);
        // Added as a non-selectable header before setAdapter, which older platform versions
        // require.
        mList.addHeaderView(headView,null,false);
        mList.setAdapter(mAdapter=new DiscoverAdapter(getContext()));
        mAdapter.setRefresh(refresh);

        //获取活动界面顶部banner图
        final Request bannerRequest=new Request("http://app.example/Content/GetSlides");
        // Kept in a final local so the refresh listener can re-send the same request object.
        bannerRequest.put("positionmark","1470211024");
        bannerRequest.setListener(new Listener() {
            @Override
            public void onResponseListener(Request r, String result) {
                try {
                    Advert advert = gson.fromJson(result, Advert.class);
                    if (advert.status == 200) {
                        List<ImageWithEvent> list = new ArrayList<>();
                        // Each slide's click opens the in-app browser on that slide's own link,
                        // captured per item through the final loop variable.
                        for (final Advert.Data d : advert.result) {
                            list.add(new ImageWithEvent(d.pic, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getContext(),BrowserActivity.class);
                                    intent.putExtra("url",d.link);
                                    startActivity(intent);
                                }
                            }));
                        }
                        mBanner.setData(list);
                    } else {
                        // A non-200 status shows a toast; parse failures and network errors are
                        // only logged.
                        N.showShort(getContext(), "获取轮播异常");
                    }
                }catch (JsonParseException e){
                    System.out.println("解析广告时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request r, String error) {
                System.out.println("获取轮播时异常:"+error);
            }
        });
        NetQueue.getInstance().netRequest(bannerRequest);

        //位置修改监听
        AccountController.get(getContext()).addCurrentLocationChangedListener(mLocationChangeListener);

        //设置刷新动作
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // One swipe reloads both the adapter content and the banner.
                mAdapter.refresh();
                NetQueue.getInstance().netRequest(bannerRequest);
            }
        });
 
        //订阅退出团事件
        EventObserver.getInstance().subscribe(this, EventRemoveGroup.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                // Skips the refresh when the fragment is being removed or is detached.
                if(!isRemoving()&&!isDetached())
                    mAdapter.refresh();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_discover,null);
        init(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.leftIcon:
                // The chosen city comes back in onActivityResult; this is the only screen this
                // fragment starts for a result.
                startActivityForResult(new Intent(getContext(),LocationActivity.class),1);
                break;
            case R.id.rightIcon:
                startActivity(new Intent(getContext(),MessageActivity.class));
                break;
            case R.id.group:
                Intent intent=new Intent(getContext(),ActivityGroup.class);
                startActivity(intent);
                break;
            case R.id.mall:
                N.showShort(getContext(),"暂未开放，敬请期待");
                break;
            case R.id.scoreMall:
                Intent intent2=new Intent(getContext(),ActivityScoreMall.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any OK result carrying data passes its "city" extra to
        // AccountController.
        if(resultCode== Activity.RESULT_OK&&data!=null){
            AccountController.get(getContext()).currentLocationChange(data.getStringExtra("city"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops banner auto-scroll and unregisters the location listener that init added, so a
        // later onCreateView does not stack listeners.
        mBanner.setAutoScroll(false);
        AccountController.get(getContext()).removeCurrentLocationChangedListener(mLocationChangeListener);
    }
}
