/*
 * Shows the list of likes for one moment, whose id the caller passes in the intent. The id and the
 * SwipeRefreshLayout go to ThumbAdapter, which loads the rows. The list view is also tied to the
 * same refresh layout, and a pull-to-refresh calls the adapter's refresh. The back icon closes the
 * screen.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.adapter.ThumbAdapter;
import com.sysavel.android.main.moments.widget.CustomListView;

/**
 * 我的赞
 */
public class ActivityThumbList extends AppCompatActivity{
    /**
     * Intent extra key under which callers pass the moment id; onCreate reads it and hands it to
     * the adapter.
     */
    public static final String ARG_MOMENTS_ID="id";
    private ThumbAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_thumb);
        final SwipeRefreshLayout refresh= (SwipeRefreshLayout) findViewById(R.id.refresh);
        CustomListView lv= (CustomListView) findViewById(R.id.list);
        View empty=findViewById(R.id.empty);

        ((TextView) empty.findViewById(R.id.empty_txt)).setText("还没人来点过赞");

        // The list view shows this empty view whenever the adapter has no rows.
        lv.setEmptyView(empty);
        lv.setSwipeRefreshLayout(refresh);
        mAdapter=new ThumbAdapter(this,getIntent().getStringExtra(ARG_MOMENTS_ID));
        mAdapter.setRefreshLayout(refresh);
        lv.setAdapter(mAdapter);

        findViewById(R.id.leftIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
    }
}
