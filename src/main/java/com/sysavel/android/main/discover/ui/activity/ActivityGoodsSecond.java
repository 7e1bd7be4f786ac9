/*
 * Shows a goods list that can be pulled to refresh, titled by the int extra "isAll". The flag goes
 * to GoodsAdapter, which is also given the SwipeRefreshLayout, and a pull calls the adapter's
 * refresh.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.adapter.GoodsAdapter;

/**
 * 商品列表
 * 包含所有商品页面或是可兑换的商品列表页面
 * 包含一个refreshLayout和一个listView
 */
public class ActivityGoodsSecond extends AppCompatActivity implements View.OnClickListener
{
    public static final String ARG_ISALL="isAll";//是所有商品
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_second);
        init();
    }

    private void init()
    {
        // The literal key matches ARG_ISALL. A missing extra gives 0, which selects the "all
        // goods" title below; any non-zero value selects "redeemable goods".
        final int isAll=getIntent().getIntExtra("isAll",0);
        final TextView title=(TextView)findViewById(R.id.title);
        SwipeRefreshLayout refresh=(SwipeRefreshLayout)findViewById(R.id.refresh);
        ListView lv=(ListView)findViewById(R.id.list);
        final GoodsAdapter adapter=new GoodsAdapter(this,isAll);

        // The adapter holds the refresh layout so it can drive the spinner around its own loads.
        adapter.setRefreshLayout(refresh);
        lv.setAdapter(adapter);
        if(isAll==0)
        {
            title.setText("所有商品");
        }else
        {
            title.setText("可兑换商品");
        }
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
            }
        });
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.leftIcon:
                finish();
                break;
        }
    }
}
