/*
 * Lists recommended groups for the user's current city under a header with create, my-groups and
 * sort entries. Tapping the city label opens LocationActivity for a result. A returned city is
 * saved through AccountController, shown in the label and pushed to the adapter. The activity
 * subscribes to EventRemoveGroup so that a removed group reloads the list, and it unsubscribes in
 * onDestroy.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.EventRemoveGroup;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.discover.adapter.RecommendGroupAdapter;
import com.fastlib.app.EventObserver;

/**
 * 可加群组列表
 * 含有一个listview
 */
public class ActivityGroup extends AppCompatActivity implements View.OnClickListener
{
    private ListView mList;
    private TextView mCurrentLocation;
    private RecommendGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        init();
    }

    private void init()
    {
        mList=(ListView)findViewById(R.id.list);
        // The header is inflated without a parent, so its clicks are wired on the header view
        // itself, not through findViewById.
        View head= LayoutInflater.from(this).inflate(R.layout.head_group,null);
        mCurrentLocation=(TextView)findViewById(R.id.location);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.rightIcon).setOnClickListener(this);
        head.findViewById(R.id.createGroup).setOnClickListener(this);
        head.findViewById(R.id.myGroup).setOnClickListener(this);
        head.findViewById(R.id.groupSort).setOnClickListener(this);
        // The header is added before setAdapter, which older ListView versions require. false
        // makes it non-selectable, so it never acts as a list item.
        mList.addHeaderView(head,null,false);
        // The adapter starts with User.currentCity; later city changes reach it only through
        // setLocation in onActivityResult.
        mList.setAdapter(mAdapter=new RecommendGroupAdapter(this, User.currentCity));
        // Index 2 is the right-hand compound drawable, so the layout must declare one or this line
        // throws. mutate gives this label its own copy, so the tint does not change other views
        // sharing that drawable.
        Drawable d= mCurrentLocation.getCompoundDrawables()[2].mutate();
        Drawable wrapDrawable = DrawableCompat.wrap(d);
        // setCompoundDrawables keeps whatever bounds the drawable has, so the wrapped drawable
        // gets its intrinsic size here or it would draw at zero size.
        wrapDrawable.setBounds(0, 0, wrapDrawable.getIntrinsicWidth(), wrapDrawable.getIntrinsicHeight());
        mCurrentLocation.setCompoundDrawables(null, null, wrapDrawable, null);
        DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.text_grey_second2));
        mCurrentLocation.setText(User.currentCity);
        mCurrentLocation.setOnClickListener(this);
        EventObserver.getInstance().subscribe(this, EventRemoveGroup.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                mAdapter.refresh();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        Intent it;

        switch (v.getId())
        {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.location:
                // The request code is 1, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, LocationActivity.class),1);
                break;
            case R.id.rightIcon:
                it=new Intent(this, ActivityGroupSearch.class);
                startActivity(it);
                break;
            case R.id.groupSort:
                it=new Intent(this, ActivityGroupSort.class);
                startActivity(it);
                break;
            case R.id.createGroup:
                it=new Intent(this, ActivityCreateGroup.class);
                startActivity(it);
                break;
            case R.id.myGroup:
                it=new Intent(this, ActivityGroupMyGroup.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker leaves the city unchanged. On RESULT_OK the result intent is expected
        // to carry a "city" string.
        if(resultCode==RESULT_OK)
        {
            String city=data.getStringExtra("city");

            AccountController.get(this).currentLocationChange(city);
            mCurrentLocation.setText(city);
            mAdapter.setLocation(city);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the subscription would keep calling mAdapter.refresh for a destroyed
        // activity.
        EventObserver.getInstance().unsubscribe(this);
    }
}
