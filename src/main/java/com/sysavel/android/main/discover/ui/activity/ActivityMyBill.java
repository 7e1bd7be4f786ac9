/*
 * Lists the user's bills in a pull-to-refresh list backed by AdapterMyBill. Tapping a bill opens
 * ActivityBillDetail for a result, passing the bill's id as a string. A RESULT_OK return shows the
 * refresh spinner and reloads the list.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.adapter.AdapterMyBill;
import com.sysavel.android.main.discover.bean.PrepareOrderData;

/**
 * 描述:"我的账单"
 */

public class ActivityMyBill extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private AdapterMyBill mAdapter;
    private SwipeRefreshLayout mRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        init();
    }

    private void init(){
        mRefresh=(SwipeRefreshLayout)findViewById(R.id.refresh);
        ListView lv=(ListView)mRefresh.findViewById(R.id.list);

        mAdapter=new AdapterMyBill(this);
        // The adapter is given the refresh layout as well as the list, since pulling down here
        // calls mAdapter.refresh().
        mAdapter.setRefreshLayout(mRefresh);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only leftIcon registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrepareOrderData data=mAdapter.getItem(position);
        Intent intent=new Intent(this,ActivityBillDetail.class);
        // The id is sent as a string, e.g. 42 becomes "42".
        intent.putExtra("id",Long.toString(data.id));
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; only request 1 is started here. Any result other than
        // RESULT_OK leaves the list as it is.
        if(resultCode== Activity.RESULT_OK){
            mRefresh.setRefreshing(true);
            mAdapter.refresh();
        }
    }
}
