/*
 * Lets the user pick post tags from a grid. init wires clicks and requests all tags;
 * onResponseListener fills mAllTag and lays out the grid with chosen tags first; each tap toggles
 * a tag in mSelected. The confirm button sets RESULT_OK with no Intent, so the choice is held only
 * in the static mSelected.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.bean.MomentsInteface;
import com.sysavel.android.main.moments.bean.Tag;
import com.sysavel.android.main.moments.bean.TagResult;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择主题
 */
public class ActivityChoiceTag extends AppCompatActivity implements View.OnClickListener, Listener {

    /**
     * Maps tag name to id; static, so earlier picks are still there on the next visit and are
     * shown as selected.
     */
    public static Map<String,String> mSelected=new HashMap<>();
    private AutofitGridView mTags;
    /**
     * Name to id for every tag from the server, filled in onResponseListener.
     */
    public Map<String,String> mAllTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_theme);
        init();
    }

    private void init(){
        mTags=(AutofitGridView)findViewById(R.id.tags);

        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
        mTags.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv=(TextView)view;
                String s = tv.getText().toString();
                // The TextView's text is the key, so selection works by tag name; tapping a chosen
                // tag removes it and restores the unselected styling.
                if(mSelected.containsKey(s)){
                    mSelected.remove(s);
                    tv.setTextColor(getResources().getColor(R.color.text_grey_second2));
                    tv.setBackgroundResource(R.drawable.bg_block_grey);
                }else{
                    // mAllTag supplies the id, as the grid only shows names.
                    mSelected.put(s,mAllTag.get(s));
                    tv.setTextColor(getResources().getColor(R.color.text_green));
                    tv.setBackgroundResource(R.drawable.bg_block_green);
                }
            }
        });

        // Created before the request is sent so the response has a map to fill.
        mAllTag=new HashMap<>();
        Request request=new Request(MomentsInteface.GET_ALL_TAGS);
        request.setListener(this);
        NetQueue.getInstance().netRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                // Leaving without confirming keeps any toggles already written to mSelected; only
                // the result code differs.
                finish();
                break;
            case R.id.rightText:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onResponseListener(Request r, String result) {
        Gson gson=new Gson();
        try{
            TagResult tr=gson.fromJson(result, TagResult.class);
            if(tr.status == 200){
                List<Tag> tags = tr.result;
                List<String> unSelect = new ArrayList<>();
                List<String> temp = new ArrayList<>();
                for (Tag t : tags) {
                    mAllTag.put(t.name, t.id);
                    unSelect.add(t.name);
                }
                // Copy the selected names so they can be removed from unSelect, e.g. server A, B,
                // C with B chosen gives temp [B] and unSelect [A, C].
                Iterator<String> iter = mSelected.keySet().iterator();
                while (iter.hasNext()) {
                    temp.add(iter.next());
                }
                unSelect.removeAll(temp);
                // Selected names go in first using tv_moments_theme2, the rest after them with
                // tv_moments_theme.
                mTags.addString(R.layout.tv_moments_theme2, temp);
                mTags.addString(R.layout.tv_moments_theme,unSelect);
            }
        }catch (JsonParseException e){
            System.out.println("解析标签时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request r, String error) {
        N.showShort(ActivityChoiceTag.this, "网络异常");
        System.out.println("获取Tags时异常:" + error);
    }
}
