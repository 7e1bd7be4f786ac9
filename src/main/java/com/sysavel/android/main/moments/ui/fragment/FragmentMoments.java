/*
 * Main moments feed, a pull-to-refresh list filled by SportMomentsAdapter. The adapter reloads on
 * a swipe, and also when any EventRefreshMoments is posted through EventObserver. Tapping the left
 * icon opens the photo and video chooser over the content, and long-pressing it opens the
 * publishing screen directly. The right icon opens messages.
 */
package com.sysavel.android.main.moments.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sysavel.android.R;
import com.sysavel.android.main.me.message.MessageActivity;
import com.sysavel.android.main.moments.adapter.SportMomentsAdapter;
import com.sysavel.android.main.moments.bean.EventRefreshMoments;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;
import com.fastlib.app.EventObserver;

/**
 * 动态
 */

public class FragmentMoments extends Fragment implements View.OnClickListener,View.OnLongClickListener{

    private void init(View v){
        ListView lv= (ListView) v.findViewById(R.id.list);
        final SwipeRefreshLayout refresh= (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        final SportMomentsAdapter adapter=new SportMomentsAdapter(getContext());

        v.findViewById(R.id.leftIcon).setOnClickListener(this);
        v.findViewById(R.id.rightIcon).setOnClickListener(this);
        v.findViewById(R.id.leftIcon).setOnLongClickListener(this);

        // The divider header is not selectable, and it shifts the adapter rows down by one list
        // position.
        lv.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.divider,null),null,false);
        lv.setAdapter(adapter);
        // A transparent selector hides the pressed highlight on rows.
        lv.setSelector(android.R.color.transparent);
        adapter.setRefresh(refresh);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
            }
        });
        // The subscription is keyed on this fragment. The spinner is switched on by hand because
        // this reload does not come from a swipe.
        EventObserver.getInstance().subscribe(this, EventRefreshMoments.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                refresh.setRefreshing(true);
                adapter.refresh();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // init runs each time the view is created, so each new view builds its own adapter and
        // registers a new subscription.
        View v=inflater.inflate(R.layout.fragment_sports_moments,null);
        init(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                // The chooser replaces whatever fills the activity's content area, without a back
                // stack entry.
                getFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentSelectPhoto()).commit();
                break;
            case R.id.rightIcon:
                startActivity(new Intent(getContext(),MessageActivity.class));
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        startActivity(new Intent(getContext(),ActivityPublishMoments.class));
        return true;
    }
}
