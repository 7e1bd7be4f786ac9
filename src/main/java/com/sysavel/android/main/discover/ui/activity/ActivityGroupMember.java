/*
 * Shows a group's members in a ListView backed by MemberAdapter, which is built from the group id
 * passed in the intent. Pull-to-refresh calls the adapter's refresh(), and the left icon closes
 * the screen.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.adapter.MemberAdapter;

/**
 * 跑团成员列表
 */
public class ActivityGroupMember extends AppCompatActivity implements View.OnClickListener {
    /**
     * The intent extra key that callers must set; without it the adapter is given a null id.
     */
    public static final String ARG_GROUP_ID = "groupId";
    private MemberAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        init();
    }

    private void init() {
        // Views are looked up by hand, so these casts fail if the layout uses other types under
        // these ids.
        ListView listView = (ListView) findViewById(R.id.list);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // The adapter loads the first page itself once the group id is set.
        listView.setAdapter(mAdapter = new MemberAdapter(this, getIntent().getStringExtra(ARG_GROUP_ID)));
        mAdapter.setRefreshLayout(refresh);
        // A pull only asks the adapter to reload; this activity never clears the spinner itself.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only leftIcon uses this listener.
        finish();
    }
}
