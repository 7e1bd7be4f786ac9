/*
 * Shows a picker for group activity types. It requests the category list, fills the wheel with the
 * names and maps each name to its id. Commit sends an EventActiveType with the selected name and
 * its id, then removes the fragment. Cancel, tapping the blank area or a failed request also
 * remove it.
 */
package com.sysavel.android.main.discover.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.EventActiveType;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.ResultGroupType;
import com.sysavel.android.main.discover.widget.SimpleWheel;
import com.fastlib.app.EventObserver;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSelectActiveType extends Fragment implements View.OnClickListener,Listener {
    private SimpleWheel wheel;
    /**
     * Keyed by display name, so two categories sharing a name keep only the last id.
     */
    private Map<String,String> mTypeAndId;

    private void init(View v){
        wheel=(SimpleWheel) v.findViewById(R.id.wheel);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        v.findViewById(R.id.commit).setOnClickListener(this);
        v.findViewById(R.id.blank).setOnClickListener(this);
        mTypeAndId=new HashMap<>();
        // setListener returns the Request, so the request is built, wired and queued in one
        // expression.
        NetQueue.getInstance().netRequest(new Request("http://app.example/GroupActivity/GetGroupActivityCateList").setListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_select_group_type,null);
        init(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                GroupType gt=new GroupType();
                gt.name=wheel.getCurrentSelected();
                // Looked up by the selected name; a name missing from the map gives a null id.
                gt.id=mTypeAndId.get(gt.name);
                EventObserver.getInstance().sendLocalEvent(new EventActiveType(gt));
                //选定后同样移除自身
            case R.id.cancel:
            case R.id.blank:
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
        }
    }

    @Override
    public void onResponseListener(Request r, String result) {
        Gson gson=new Gson();
        try {
            ResultGroupType rgt = gson.fromJson(result, ResultGroupType.class);
            if (rgt.status == 200 && rgt.result != null) {
                List<String> list = new ArrayList<>();
                for (GroupType gt : rgt.result) {
                    list.add(gt.name);
                    // The wheel gets names only; the id is recovered from this map when the user
                    // commits.
                    mTypeAndId.put(gt.name, gt.id);
                }
                wheel.setData(list);
            }
        }catch (JsonParseException e){
            System.out.println("解析团类型时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request r, String error) {
        System.out.println("获取团类型时异常:"+error);
        // The fragment may already be removed by the time the error arrives; without this check
        // getContext and getFragmentManager could not be relied on.
        if(!isAdded()) return;
        N.showShort(getContext(),getString(R.string.error_net));
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
