/*
 * Shows the club's dynamic feed in a ListView backed by a DynamicAdapter, and reloads it in two
 * ways: a swipe on the SwipeRefreshLayout, or an EventRefreshMoments event posted through
 * EventObserver. onCreateView inflates the layout and hands it to init, which wires up the list,
 * the adapter and both refresh triggers.
 */
package com.sysavel.android.main.club.me.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.bean.EventRefreshMoments;
import com.fastlib.app.EventObserver;

/**
 * 俱乐部动态
 */

public class ClubDynamicFragment extends Fragment {
    private void init(View view) {
        ListView listView = (ListView) view.findViewById(R.id.list);
        final SwipeRefreshLayout refresh= (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        final DynamicAdapter adapter = new DynamicAdapter(getContext());
        // The divider header is added with isSelectable false, so it takes no clicks and pushes
        // each adapter row down by one list position.
        listView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.divider, null), null, false);
        listView.setAdapter(adapter);
        listView.setSelector(android.R.color.transparent);
        adapter.setRefresh(refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
            }
        });
        EventObserver.getInstance().subscribe(this, EventRefreshMoments.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                // An event-driven reload starts without a swipe gesture, so the spinner is
                // switched on by hand before the adapter is asked to reload.
                refresh.setRefreshing(true);
                adapter.refresh();
            }
        });
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_dynamic_fragment, null);
        init(view);
        return view;
    }
}
