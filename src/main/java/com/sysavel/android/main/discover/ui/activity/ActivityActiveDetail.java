/*
 * Shows one group activity's details in a list header with its comments listed below, and lets the
 * user post a comment. On start it queues a request for sport-type names, while the comment
 * adapter reports the activity's data back through onDataRefresh, and either can arrive first.
 * mMap and mSportType let the sport tag be filled by whichever result comes second. Posting goes
 * through sendComment, and this activity's own Listener methods handle the reply, guarded by
 * isRequest.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.discover.adapter.ActiveCommentAdapter;
import com.sysavel.android.main.discover.bean.ActiveComment;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.ResultGroupType;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewImage;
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

/**
 * 动态详情页
 */
public class ActivityActiveDetail extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ActiveCommentAdapter.Callback,Listener{
    public static final String ARG_ACTIVE_ID="groupId";//链接时附加参数，活动id
    public static final String ARG_GROUP_NAME="groupName";//链接时附加参数，團队名字
    /**
     * Set in sendComment and cleared in both listener callbacks, so a second tap on send is
     * ignored until the first reply or error arrives.
     */
    private boolean isRequest=false;//是否正在进行网络请求
    private ImageView mCover;//封面
    private TextView mTitle;//标题
    private TextView mDetail;//内容详细介绍
    private TextView mTime;//时间
    private TextView mTag;//标签
    private TextView mPublisher;//发布者
    private TextView mPosition;//位置
    private TextView mSignupStatus;//报名状态
    private ImageView mAvatar; //団队头像
    private EditText mComment;//编辑评论
    private TextView mSend;//发送
    private TextView mCommentCount;//评论数
    private TextView mReputation;//类似口碑，名形式提供的团队名字
    private ListView mListView;//评论列表
    private ActiveCommentAdapter mAdapter;
    /**
     * Sport-type id to display name, filled by the category request; it stays empty until that
     * reply parses.
     */
    private Map<String,String> mMap;
    /**
     * Holds the activity's sport-type id only when the detail arrived while mMap was still empty.
     */
    private String mSportType;//类型id，如果在获取运动类型之前获取到，先保存起来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        init();
    }

    private void init(){
        View head= LayoutInflater.from(this).inflate(R.layout.head_active_detail,null);
        mMap=new HashMap<>();
        SwipeRefreshLayout refresh= (SwipeRefreshLayout) findViewById(R.id.refresh);
        mListView= (ListView) findViewById(R.id.list);
        mComment= (EditText) findViewById(R.id.comment);
        mSend= (TextView) findViewById(R.id.sendComment);
        Request activeTypeR=new Request("http://app.example/GroupActivity/GetGroupActivityCateList");

        mCommentCount= (TextView) head.findViewById(R.id.commentCount);
        mDetail= (TextView) head.findViewById(R.id.detail);
        mReputation= (TextView) head.findViewById(R.id.reputation);
        mPublisher= (TextView) head.findViewById(R.id.publisher);
        mPosition= (TextView) head.findViewById(R.id.position);
        mTime= (TextView) head.findViewById(R.id.time);
        mTitle= (TextView) head.findViewById(R.id.title);
        mTag= (TextView) head.findViewById(R.id.tag);
        mSignupStatus= (TextView) head.findViewById(R.id.signupStatus);
        mAvatar= (ImageView) head.findViewById(R.id.avatar);
        mCover= (ImageView) head.findViewById(R.id.cover);
        // Passing false makes the header unselectable, so it takes no item clicks; it is added
        // before setAdapter, which older platform versions require.
        mListView.addHeaderView(head,null,false);

        mReputation.setText(getIntent().getStringExtra(ARG_GROUP_NAME)+"团长");

        mSend.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);

        // The activity id defaults to 0 when the extra is absent, and passing this as the callback
        // is how onDataRefresh gets called.
        mListView.setAdapter(mAdapter=new ActiveCommentAdapter(this, Long.toString(getIntent().getLongExtra(ARG_ACTIVE_ID,0)),this));
        mAdapter.setRefreshLayout(refresh);

        // Fills mMap from a status-200 reply, then applies any sport-type id stashed earlier;
        // parse errors are only logged, which leaves the tag blank.
        activeTypeR.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                Gson gson=new Gson();
                try{
                    ResultGroupType gt=gson.fromJson(result,ResultGroupType.class);
                    if(gt!=null&&gt.status==200){
                        List<GroupType> list=gt.result;
                        if(list!=null){
                            for(GroupType temp:list)
                                mMap.put(temp.id,temp.name);
                        }
                        // Covers the case where the detail came first, e.g. mSportType "3" is
                        // looked up as soon as the names are in.
                        if(mSportType!=null)
                            mTag.setText(mMap.get(mSportType));
                    }
                }catch (JsonParseException e){
                    System.out.println("解析运动类型返回时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                System.out.println("获取运动类型失败:"+error);
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });

        // Queued last, after its listener is attached, so the reply cannot be missed.
        NetQueue.getInstance().netRequest(activeTypeR);
    }


    //开始活动团队评论网络请求
    private void sendComment(){
        String content=mComment.getText().toString();
        // Empty input is dropped silently, and so is any tap while a previous post is still
        // pending.
        if(!isRequest&&!TextUtils.isEmpty(content)){
            isRequest=true;
            // Disabling the field stops edits to text already sent; both reply callbacks enable it
            // again.
            mComment.setEnabled(false);
            Request r=new Request("http://app.example/UserGroupActivity/JoinGroupActivity");
            // The server identifies the user by the account's push alias rather than a user id.
            r.put("key", AccountController.get(this).getUser().getJpushalias());
            r.put("groupactivityid",Long.toString(getIntent().getLongExtra(ARG_ACTIVE_ID,0)));
            r.put("content",content);
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.sendComment:
                sendComment();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDataRefresh(final ActiveComment.Data data) {
        mTitle.setText(data.title);
        mTime.setText(data.begindate+" - "+data.enddate);
        mPosition.setText(data.heldplace);
        mPublisher.setText(data.username);
        mDetail.setText(data.description);
        mCommentCount.setText("评论("+data.comment_num+")");
        // If names are loaded, the tag is set now; otherwise the id waits in mSportType for the
        // category reply, so the tag is set only once.
        if(mMap.size()>0)
            mTag.setText(mMap.get(data.sporttype));
        else
            mSportType=data.sporttype;

        // Image fields hold server-relative paths, so the host is prefixed; the placeholders show
        // until loading finishes or if it fails.
        Glide.with(this).load("http://app.example"+data.pic).placeholder(R.color.bg_placeholder).dontAnimate().dontTransform().into(mCover);
        Glide.with(this).load("http://app.example"+data.headpic).placeholder(R.drawable.head).dontTransform().dontAnimate().into(mAvatar);
        // The listener is set again on each refresh so the preview always opens the latest cover,
        // passed as a one-item list under "images".
        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityActiveDetail.this, ActivityPreviewImage.class);
                ArrayList<String> list=new ArrayList<>();
                list.add("http://app.example"+data.pic);
                intent.putExtra("images",list);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Replies that arrive after the page starts closing are ignored, so no views or toasts are
        // touched.
        if(!isFinishing()){
            isRequest=false;
            mComment.setEnabled(true);
            Gson gson=new Gson();
            try{
                BaseResult br=gson.fromJson(result,BaseResult.class);
                // On success the input is cleared, the server's message is shown and the adapter
                // is asked to refresh; any other status shows errstring and keeps the typed text.
                if(br.status==200){
                    mComment.setText(null);
                    N.showShort(this,br.result);
                    mAdapter.refresh();
                }else
                    N.showShort(this,br.errstring);
            }catch (JsonParseException e){
                System.out.println("解析对活动详情评论返回时异常:"+e.getMessage());
            }
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // Unlike the success path, this runs even while finishing, resetting the guard so the user
        // can retry.
        isRequest=false;
        mComment.setEnabled(true);
        N.showShort(this,getString(R.string.error_net));
        System.out.println("对活动详情发送评论时异常:"+error);
    }
}
