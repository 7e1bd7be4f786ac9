/*
 * Loads a user's public profile and follow state for the id passed in the intent, and keeps the
 * parsed reply in mOtherUser. The activity is the listener for the single getUserInfo request sent
 * from init, and it parses each reply into mOtherUser. The follow case in onClick sends AddFocus
 * or RemoveFocus, chosen from mOtherUser's current isfocus. On status 200 it flips isfocus and
 * adjusts fansnum in memory, and it calls changeFavor to reflect the new state.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.moments.adapter.PersonalMomentsAdapter2;
import com.sysavel.android.main.moments.bean.OtherUser;
import com.fastlib.RecyclerListView2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 他人公共数据页,获取用户信息及关注状态
 */
public class ActivityPersonal2 extends AppCompatActivity implements View.OnClickListener,Listener{
    public static final String ARG_ID="id";
    private PersonalMomentsAdapter2 mAdapter;
    private String mId;
    private RecyclerListView2 mList;
    private OtherUser mOtherUser;
    private boolean isOwner=false;//是否看的是自己的页面 true代表是

    private Gson gson=new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_personal2);
        mId=getIntent().getStringExtra(ARG_ID);
        // The string extra matches when it equals the account's numeric id written as decimal
        // text, as with "42" and 42L.
        if(mId.equals(Long.toString(AccountController.get(this).getUser().getId())))
            isOwner=true;

        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState){
        mList= (RecyclerListView2) findViewById(R.id.list);
        final Request r=new Request("http://api.example/Public/getUserInfo");
        r.put("key",AccountController.get(this).getUser().getJpushalias());
        r.put("uid",mId);
        r.setListener(this);

        // The profile is requested once per creation; nothing in this activity sends it again.
        NetQueue.getInstance().netRequest(r);
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Replies that arrive after finish() are ignored, so mOtherUser is not replaced while the
        // activity is closing.
        if(!isFinishing()){
            try {
                mOtherUser=gson.fromJson(result, OtherUser.class);
                // Only a reply with status 200 and a non-null result updates the follow state;
                // mOtherUser itself is replaced by any reply that parses.
                if(mOtherUser!=null&&mOtherUser.status==200&&mOtherUser.result!=null){
                    changeFavor(mOtherUser.result.isfocus==1);//设置关注状态
                }
            }catch (JsonParseException e){
                System.out.println("解析某用户公共数据时异常:" + e.getMessage());
            }
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        System.out.println("获取个人信息异常:" + error);
        N.showShort(this, getString(R.string.error_net));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.favor://关注某人或取消关注
                String s;
                // The state is captured at tap time so the reply flips from this value; this case
                // reads mOtherUser.result and so depends on a profile reply having been parsed
                // first.
                final boolean wasFavored=mOtherUser.result.isfocus==1;
                if(wasFavored)
                    s="http://api.example/UserTieba/RemoveFocus";
                else
                    s="http://api.example/UserTieba/AddFocus";
                final Request r=new Request(s);
                r.put("key",AccountController.get(this).getUser().getJpushalias());
                r.put("focuseduid", mId);
                r.setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request r, String result) {
                        try {
                            BaseResult br=gson.fromJson(result,BaseResult.class);
                            if(br.status==200){
                                // Example: isfocus 1 at tap time sends RemoveFocus; on status 200
                                // isfocus becomes 0 and fansnum drops by one.
                                mOtherUser.result.isfocus=wasFavored?0:1;
                                int fansnum=mOtherUser.result.fansnum;
                                if(mOtherUser.result.isfocus==1){
                                    changeFavor(true);
                                    // fansnum is kept only in mOtherUser, and the next profile
                                    // reply replaces it with the server's value.
                                    mOtherUser.result.fansnum++;
                                }else{
                                    changeFavor(false);
                                    mOtherUser.result.fansnum--;
                                }
                            }
                        }catch (JsonParseException e){
                            // An unparseable follow reply is only logged, and isfocus and fansnum
                            // stay unchanged.
                            System.out.println("解析关注某用户时异常:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorListener(Request r, String error) {
                        System.out.println("关注某人时异常:"+error);
                        // A network error shows the generic network message and leaves the
                        // in-memory follow state as it was.
                        N.showShort(ActivityPersonal2.this,getString(R.string.error_net));
                    }
                });
                NetQueue.getInstance().netRequest(r);
        }
    }

    private void changeFavor(boolean favored) {
    }
}
