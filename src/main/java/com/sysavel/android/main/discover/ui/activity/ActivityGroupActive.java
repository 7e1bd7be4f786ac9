/*
 * Lists the activities of one group, with the group id taken from the intent. The CustomListView
 * and the ActiveAdapter both share the SwipeRefreshLayout, and a pull calls the adapter's refresh.
 * An empty view with its own message shows while the adapter has no items. Tapping an item opens
 * ActivityActiveDetail.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.adapter.ActiveAdapter;
import com.sysavel.android.main.moments.widget.CustomListView;

/**
 * 群组中活动列表
 */

public class ActivityGroupActive extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Intent key for the group id, which is handed to ActiveAdapter as a string.
     */
    public static final String ARG_GROUP_ID = "groupId";
    private CustomListView mListView;
    private ActiveAdapter mAdapter;
    private SwipeRefreshLayout mRefresh;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_group_active);
        init();
    }

    private void init() {
        mListView=(CustomListView) findViewById(R.id.list);
        mRefresh=(SwipeRefreshLayout)findViewById(R.id.refresh);
        View emptyView=findViewById(R.id.empty);
        ((TextView)emptyView.findViewById(R.id.empty_txt)).setText(getString(R.string.empty_group_active));
        // The ListView shows this view instead of rows whenever the adapter reports no items.
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mAdapter=new ActiveAdapter(this,getIntent().getStringExtra(ARG_GROUP_ID)));
        mListView.setOnItemClickListener(this);
        mListView.setSwipeRefreshLayout(mRefresh);
        mAdapter.setRefreshLayout(mRefresh);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
    }

    /**
     * Only the back icon registers this listener, so any click here closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        Intent it=new Intent(this,ActivityActiveDetail.class);

        // The list has no header, so position indexes the adapter directly. The item's id travels
        // under the "groupId" key, and the "groupName" extra received by this activity is
        // forwarded unchanged.
        it.putExtra("groupId",mAdapter.getItem(position).id);
        it.putExtra("groupName",getIntent().getStringExtra("groupName"));
        startActivity(it);
    }
}
