/*
 * Shows one user's public profile as a list header above a list of that user's moments, and lets
 * the viewer follow or unfollow them or delete their own moments. If nobody is logged in, it sends
 * the viewer to login and closes. Otherwise the activity is its own listener for the getUserInfo
 * request, and each reply overwrites mOtherUser and redraws the header. The follow button reads
 * and changes mOtherUser's isfocus and fansnum in memory after the server accepts. isOwner, set
 * once in onCreate, hides the follow button and turns on the long-press delete dialog.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.moments.adapter.PersonalMomentsAdapter;
import com.sysavel.android.main.moments.bean.OtherUser;
import com.sysavel.android.main.moments.bean.SportsMoments;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.DensityUtils;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 他人公共数据包括 头像 名字 签名 部门 俱乐部 当前位置 [总公里数,总天数] 粉丝数/关注数
 */
public class ActivityPersonal extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Listener {
    public static final String ARG_ID="id";
    private PersonalMomentsAdapter mAdapter;
    private String mId;
    private SwipeRefreshLayout mRefresh;
    private ListView mListView;
    private View mHead;
    private TextView mFavor,mFans;
    private OtherUser mOtherUser;
    private boolean isOwner=false;//是否看的是自己的页面 true代表是

    /**
     * Shared by the profile reply and the follow and delete reply handlers for JSON parsing.
     */
    private Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, the activity redirects and finishes without setContentView or init,
        // so none of the view fields are ever assigned.
        if(!AccountController.get(this).hasLogined()){
            AccountController.get(this).toLogin(this);
            finish();
        }else{
            setContentView(R.layout.activity_moments_personal);
            mId=getIntent().getStringExtra(ARG_ID);
            // The string extra is compared with the numeric account id written as decimal text, so
            // an extra of "42" matches user id 42L and marks the page as the viewer's own.
            if(mId.equals(Long.toString(AccountController.get(this).getUser().getId())))
                isOwner=true;

            init(savedInstanceState);
        }
    }

    private void init(Bundle savedInstanceState){
        mRefresh= (SwipeRefreshLayout) findViewById(R.id.refresh);
        mListView = (ListView) findViewById(R.id.list);
        // The header is not selectable and sits at list position 0, so every item position the
        // click handlers receive is one higher than the adapter index.
        mListView.addHeaderView(mHead = LayoutInflater.from(this).inflate(R.layout.head_moments_personal, null), null, false);
        mListView.setAdapter(mAdapter =new PersonalMomentsAdapter(this,mId));
        // A transparent selector stops rows from showing a highlight when pressed.
        mListView.setSelector(getResources().getDrawable(android.R.color.transparent));
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mFavor= (TextView) mHead.findViewById(R.id.favor);
        mFans= (TextView) mHead.findViewById(R.id.fansCount);
        TextView dynamic= (TextView) mHead.findViewById(R.id.dynamic_tv);
        final View centerLine=mHead.findViewById(R.id.center);//将头部两个属性分隔开得竖直线
        final View parent= (View) centerLine.getParent();
        mFavor.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        // Posted so it runs after layout, when parent.getHeight() returns the measured height; the
        // divider becomes 1dp wide, as tall as its parent and centred horizontally.
        parent.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DensityUtils.dp2px(ActivityPersonal.this,1),
                        parent.getHeight());
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerLine.setLayoutParams(lp);
            }
        });
        mHead.findViewById(R.id.favor).setTag(false);
        // This one Request object is sent now and sent again by every pull-to-refresh, so the
        // refresh always reloads the same user's header.
        final Request r=new Request("http://api.example/Public/getUserInfo");
        r.put("key",AccountController.get(this).getUser().getJpushalias());
        r.put("uid",mId);
        r.setListener(this);

        if(isOwner){
            // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the
            // same on the viewer's own page.
            mFavor.setVisibility(View.INVISIBLE);
            dynamic.setText("动态");
        }

        NetQueue.getInstance().netRequest(r);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetQueue.getInstance().netRequest(r);//获取头部信息
                // Reloads the moments list in parallel with the header request; only the header
                // reply or error stops the refresh spinner.
                mAdapter.refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.favor://关注某人或取消关注
                // Ignores taps until a profile reply with a result has been parsed, since the
                // request URL and the count update both depend on it.
                if(mOtherUser==null||mOtherUser.result==null)
                    break;
                String s;
                // The state at tap time is captured so the reply flips it from this value, not
                // from whatever mOtherUser holds when the reply arrives.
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
                            // Only status 200 changes anything; other statuses leave the button
                            // and count as they were, with no message.
                            if(br.status==200){
                                // Example: fansnum 10 and not followed, so AddFocus is sent; on
                                // 200 isfocus becomes 1, the label reads 粉丝 followed by 11, and
                                // fansnum is stored as 11.
                                mOtherUser.result.isfocus=wasFavored?0:1;
                                int fansnum=mOtherUser.result.fansnum;
                                if(mOtherUser.result.isfocus==1){
                                    changeFavor(true);
                                    mFans.setText("粉丝\t\t"+(fansnum+1));
                                    mOtherUser.result.fansnum++;
                                }else{
                                    changeFavor(false);
                                    mFans.setText("粉丝\t\t"+(fansnum-1));
                                    mOtherUser.result.fansnum--;
                                }
                            }
                        }catch (JsonParseException e){
                            // A reply that cannot be parsed is only logged, and the button keeps
                            // its old state.
                            System.out.println("解析关注某用户时异常:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorListener(Request r, String error) {
                        System.out.println("关注某人时异常:"+error);
                        N.showShort(ActivityPersonal.this,getString(R.string.error_net));
                    }
                });
                NetQueue.getInstance().netRequest(r);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表含头部视图,位置需减一
        Intent intent=new Intent(this,ActivityMomentsDetail.class);
        // The clicked moment's id is passed under the key "id" to the detail screen.
        intent.putExtra("id",((SportsMoments.Moments)mAdapter.getItem(position-1)).id);
        startActivity(intent);
    }

    @Override
    public void onResponseListener(Request r, String result) {
        // Replies that arrive while the activity is finishing are dropped. Otherwise the spinner
        // is stopped before parsing, so it also stops on a bad reply.
        if(!isFinishing()){
            mRefresh.setRefreshing(false);
            try {
                // mOtherUser is replaced even when the status is not 200; if the new result is
                // null, the follow tap guard then ignores taps until a good reply comes.
                mOtherUser=gson.fromJson(result, OtherUser.class);
                if(mOtherUser!=null&&mOtherUser.status==200&&mOtherUser.result!=null){
                    //数据初始化
                    ImageView avatar= (ImageView) mHead.findViewById(R.id.avatar);
                    TextView name = (TextView) mHead.findViewById(R.id.name);
                    TextView favorCount= (TextView) mHead.findViewById(R.id.favorCount);
                    TextView signature= (TextView) mHead.findViewById(R.id.signature);
                    TextView currentPosition= (TextView) mHead.findViewById(R.id.currentPosition);
                    TextView club= (TextView) mHead.findViewById(R.id.club);
                    TextView part= (TextView) mHead.findViewById(R.id.part);
                    TextView totaldiatance= (TextView) mHead.findViewById(R.id.totalDistance);
                    TextView totalDay= (TextView) mHead.findViewById(R.id.totalDay);
                    signature.setText(mOtherUser.result.signname);
                    name.setText(mOtherUser.result.username);
                    favorCount.setText("关注\t\t"+mOtherUser.result.focusnum);
                    mFans.setText("粉丝\t\t"+mOtherUser.result.fansnum);
                    // Province, city and district are joined with single spaces.
                    currentPosition.setText(mOtherUser.result.province+" "+mOtherUser.result.city+" "+mOtherUser.result.district);
                    club.setText(mOtherUser.result.companyname);
                    part.setText(mOtherUser.result.deptname);
                    totaldiatance.setText(mOtherUser.result.totalkilometers);
                    totalDay.setText(mOtherUser.result.totaldays);
                    // headpic is appended to the host as a path, and the default head image is
                    // shown both while loading and on failure.
                    Glide.with(this).load("http://api.example"+mOtherUser.result.headpic)
                            .placeholder(R.drawable.head).error(R.drawable.head)
                            .crossFade().dontAnimate().dontTransform().into(avatar);
                    // The follow button is redrawn from the server's state on each successful
                    // load, replacing any local toggle.
                    changeFavor(mOtherUser.result.isfocus==1);//设置关注状态
                }
            }catch (JsonParseException e){
                System.out.println("解析某用户公共数据时异常:" + e.getMessage());
            }
        }
    }

    @Override
    public void onErrorListener(Request r, String error) {
        // Network failures stop the refresh spinner here, and the header keeps its last data.
        mRefresh.setRefreshing(false);
        System.out.println("获取个人信息异常:" + error);
        N.showShort(this, getString(R.string.error_net));
    }

    /**
     * Only changes the button's label, text colour and background; it sends no request and does
     * not change mOtherUser.
     */
    private void changeFavor(boolean favored) {
        if (favored) {
            mFavor.setText("已关注");
            mFavor.setTextColor(getResources().getColor(R.color.text_grey_second2));
            mFavor.setBackgroundResource(R.drawable.bg_block_grey_small);
        } else {
            mFavor.setText("+关注");
            mFavor.setBackgroundResource(R.drawable.bg_block_green_small);
            mFavor.setTextColor(getResources().getColor(R.color.text_green));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Other users' pages show no dialog, but the method still returns true, so the long press
        // is consumed either way.
        if(isOwner){
            FastDialog2.showListDialog(new String[]{"删除"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Request r=new Request("http://api.example/UserTieba/RemoveTieba");
                    // The moment is looked up when the dialog item is tapped, using the list
                    // position minus one for the header.
                    SportsMoments.Moments m= (SportsMoments.Moments) mAdapter.getItem(position-1);
                    r.put("key",AccountController.get(ActivityPersonal.this).getUser().getJpushalias());
                    r.put("tiebaid",m.id);
                    r.setListener(new Listener() {
                        @Override
                        public void onResponseListener(Request r, String result) {
                            try {
                                BaseResult br=gson.fromJson(result,BaseResult.class);
                                // After a successful delete, the whole moments list is reloaded
                                // instead of removing one row; any other status shows the server's
                                // errstring.
                                if(br.status==200)
                                    mAdapter.refresh();
                                else
                                    N.showShort(ActivityPersonal.this,br.errstring);
                            }catch (JsonParseException e){
                                System.out.println("解析删除帖子时异常:"+e.getMessage());
                            }
                        }

                        @Override
                        public void onErrorListener(Request r, String error) {
                            System.out.println("删除帖子时异常:"+error);
                            N.showShort(ActivityPersonal.this,getString(R.string.error_net));
                        }
                    });
                    NetQueue.getInstance().netRequest(r);
                }
            });
        }
        return true;
    }
}
