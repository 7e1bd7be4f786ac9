/*
 * Shows the home screen of one group, chosen by the group id in the launching intent: a header
 * with the group's details, up to two of its activities and up to four members, placed above a
 * list that DynamicAdapter fills. After a login check, init builds three reusable requests for
 * group info, activities and members, sends them at once, and sends them again on each swipe
 * refresh. Every network reply comes back to onResponseListener, which uses the request URL to
 * pick the part of the header to fill or the join, leave or dissolve result to apply. The role in
 * the info reply decides which of three click listeners the apply button gets, and each of those
 * listeners sends a request whose reply returns to the same dispatcher.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.EventRemoveGroup;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.discover.adapter.DynamicAdapter;
import com.sysavel.android.main.discover.bean.GroupActive;
import com.sysavel.android.main.discover.bean.GroupInfo;
import com.sysavel.android.main.discover.bean.Member;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.fastlib.app.EventObserver;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 团主页
 */

public class ActivityGroupMain extends AppCompatActivity implements View.OnClickListener,Listener {
    /**
     * Intent extra key for the group id. The id is read from the intent again each time a request
     * or child screen needs it, not kept in a field.
     */
    public static final String ARG_GROUP_ID = "groupId";

    /**
     * One Gson instance parses every response handled in onResponseListener.
     */
    private Gson gson = new Gson();
    /**
     * Header view inflated in init and added to the list. It holds the group, activity and member
     * widgets that the inflate methods look up.
     */
    private View mHead;
    private ListView mList;
    private TextView mMemberCount;
    private TextView mActiveCount;
    /**
     * Button that opens activity creation; only the role 1 branch of inflaterHead makes it
     * visible.
     */
    private TextView mRightText;
    /**
     * Assigned only in inflaterHead, so the join and leave reply handlers that use it rely on the
     * group info reply having been applied first.
     */
    private TextView mApplyIn;
    private SwipeRefreshLayout mRefresh;
    /**
     * The three header requests are built once and re-sent as they are on refresh. Their URLs also
     * serve as the case labels in onResponseListener.
     */
    private Request mHeadRequest;
    private Request mActiveRequest;
    private Request mMemberRequest;
    private DynamicAdapter mAdapter;
    /**
     * Filled from the group info reply and passed to the activity screens; it stays null until
     * that reply arrives.
     */
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the screen sends the user to log in and finishes before setContentView.
        // Because of this, init, which reads the logged-in user's alias, never runs without a
        // user.
        if(!AccountController.get(this).hasLogined()) {
            AccountController.get(this).toLogin(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_group_main);
        init();
    }

    private void init() {
        mHead = LayoutInflater.from(this).inflate(R.layout.head_group_main,null);
        mList = (ListView) findViewById(R.id.list);
        mRightText = (TextView) findViewById(R.id.rightText);
        mActiveCount = (TextView) mHead.findViewById(R.id.groupActiveCount);
        mMemberCount = (TextView) mHead.findViewById(R.id.groupMemberCount);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mHeadRequest = new Request("http://api.example/Group/GetByID");
        mActiveRequest = new Request("http://api.example/GroupActivity/GetGroupActivityList");
        mMemberRequest = new Request("http://api.example/Group/GetUserListByID");
        String groupId = getIntent().getStringExtra(ARG_GROUP_ID);

        mHead.findViewById(R.id.groupMemberLayout).setOnClickListener(this);
        mHead.findViewById(R.id.groupActiveLayout).setOnClickListener(this);
        mRightText.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        // Passing false makes the header unselectable, so list item clicks apply only to the
        // adapter's rows.
        mList.addHeaderView(mHead,null,false);
        mList.setDividerHeight(0);
        // The spinner is shown before the first requests go out. The first reply or error to
        // arrive turns it off.
        mRefresh.setRefreshing(true);
        // The adapter gets the same group id, and below it also gets the same refresh layout.
        mList.setAdapter(mAdapter = new DynamicAdapter(this,groupId));

        // The user's jpush alias is sent as key. The join, leave and dissolve requests send the
        // same value.
        mHeadRequest.put("key",AccountController.get(this).getUser().getJpushalias());
        mHeadRequest.put("groupid",groupId);
        mActiveRequest.put("groupid",groupId);
        // A page size of 2 matches the two activity slots in the header. The member page size of 4
        // matches two rows of two member slots.
        mActiveRequest.put("page",1);
        mActiveRequest.put("pagesize",2);
        mMemberRequest.put("groupid",groupId);
        mMemberRequest.put("page",1);
        mMemberRequest.put("pagesize",4);
        mHeadRequest.setListener(this);
        mActiveRequest.setListener(this);
        mMemberRequest.setListener(this);
        mMemberRequest.setHadRootAddress(true);
        mAdapter.setRefreshLayout(mRefresh);

        // Refresh re-sends the same request objects with unchanged parameters, so it always
        // reloads page 1.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetQueue.getInstance().netRequest(mHeadRequest);
                NetQueue.getInstance().netRequest(mActiveRequest);
                NetQueue.getInstance().netRequest(mMemberRequest);
            }
        });
        // The three replies may arrive in any order, since each URL fills only its own part of the
        // header.
        NetQueue.getInstance().netRequest(mHeadRequest);
        NetQueue.getInstance().netRequest(mActiveRequest);
        NetQueue.getInstance().netRequest(mMemberRequest);
    }

    /**
     * Fills the header from the group info reply and sets the apply button by role. Role 0 gets
     * join, role 1 gets dissolve and also shows the create-activity button, and role 2 gets leave.
     * Any other role leaves the button's text and listener as they were.
     */
    private void inflaterHead(GroupInfo.Data data) {
        ImageView cover = (ImageView) mHead.findViewById(R.id.cover);
        TextView name = (TextView) mHead.findViewById(R.id.name);
        TextView position = (TextView) mHead.findViewById(R.id.position);
        TextView signature = (TextView) mHead.findViewById(R.id.signature);
        mApplyIn = (TextView) mHead.findViewById(R.id.applyIn);

        mGroupName = data.name;
        name.setText(mGroupName);
        // Province and city are joined with a bullet separator, giving text of the form province •
        // city.
        position.setText(data.province+" • "+data.city);
        mMemberCount.setText("团成员("+data.menbercount+")");
        mActiveCount.setText("团活动("+data.groupactivitynum+")");
        signature.setText(data.description);
        // Image paths in replies are relative, so the API host is prefixed. The same pattern
        // applies to activity covers and member avatars.
        Glide.with(this).load("http://api.example"+data.pic).placeholder(R.drawable.list_head1).dontAnimate().dontTransform().into(cover);

        switch (data.role) {
            case 0:
                mApplyIn.setText("申请加入");
                mApplyIn.setOnClickListener(mJoinListener);
                break;
            case 1:
                mApplyIn.setText("解散运动团");
                mRightText.setVisibility(View.VISIBLE);
                mApplyIn.setOnClickListener(mDissolveListener);
                break;
            case 2:
                mApplyIn.setText("退出运动团");
                mApplyIn.setOnClickListener(mLeaveGroupListener);
        }
    }

    /**
     * Null or empty data hides both activity slots and the divider. One item shows only the first
     * slot, and two or more items show both slots; any items after the second are ignored.
     */
    private void inflateActive(List<GroupActive.Data> data) {
        View active1 = mHead.findViewById(R.id.active1);
        View active2 = mHead.findViewById(R.id.active2);

        if(data == null || data.size() <= 0) {
            active1.setVisibility(View.GONE);
            active2.setVisibility(View.GONE);
            findViewById(R.id.activeDivider).setVisibility(View.GONE);
            return;
        }

        active1.setVisibility(View.VISIBLE);
        // Held in a final local so the click listener can capture it. The extra named groupId
        // carries this activity's id, a1.id, together with the group name.
        final GroupActive.Data a1 = data.get(0);
        ImageView cover = (ImageView) active1.findViewById(R.id.cover);
        TextView title = (TextView) active1.findViewById(R.id.title);
        TextView groupType = (TextView) active1.findViewById(R.id.activeAndFee);
        TextView time = (TextView) active1.findViewById(R.id.time);
        TextView position = (TextView) active1.findViewById(R.id.position);

        title.setText(a1.title);
        groupType.setText(a1.sporttype_name);
        // Time line shows begin and end date joined by a hyphen, exactly as the server sends them.
        time.setText("时间:"+a1.begindate+"-"+a1.enddate);
        position.setText("地点:"+a1.heldplace);
        Glide.with(this).load("http://api.example"+a1.pic).placeholder(R.color.bg_placeholder).dontAnimate().dontTransform().into(cover);
        active1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityGroupMain.this,ActivityActiveDetail.class);
                intent.putExtra("groupId",a1.id);
                intent.putExtra("groupName",mGroupName);
                startActivity(intent);
            }
        });
        // The divider is shown only when a second activity fills the second slot.
        if(data.size() >= 2) {
            active2.setVisibility(View.VISIBLE);
            findViewById(R.id.activeDivider).setVisibility(View.VISIBLE);
            final GroupActive.Data a2 = data.get(1);
            ImageView cover1 = (ImageView) active2.findViewById(R.id.cover);
            TextView title1 = (TextView) active2.findViewById(R.id.title);
            TextView groupType1 = (TextView) active2.findViewById(R.id.activeAndFee);
            TextView time1 = (TextView) active2.findViewById(R.id.time);
            TextView position1 = (TextView) active2.findViewById(R.id.position);

            title1.setText(a2.title);
            groupType1.setText(a2.sporttype_name);
            time1.setText("时间:"+a2.begindate+"-"+a2.enddate);
            position1.setText("地点:"+a2.heldplace);
            Glide.with(this).load("http://api.example"+a2.pic).placeholder(R.color.bg_placeholder).dontAnimate().dontTransform().into(cover1);
            active2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityGroupMain.this,ActivityActiveDetail.class);
                    intent.putExtra("groupId",a2.id);
                    intent.putExtra("groupName",mGroupName);
                    startActivity(intent);
                }
            });
        }else {
            active2.setVisibility(View.GONE);
            findViewById(R.id.activeDivider).setVisibility(View.GONE);
        }
    }

    /**
     * Splits up to four members into two rows of two. For example, with 3 members ds1 holds the
     * first two and ds2 holds the third plus null, so the second row hides its right slot. With 4
     * members both rows are full, and with 1 or 2 only the first row shows. A null or empty list
     * changes no views.
     */
    private void inflateMember(List<Member.Data> data) {
        View member1 = mHead.findViewById(R.id.member1);
        View member2 = mHead.findViewById(R.id.member2);

        if(data != null && data.size()>0) {
            if(data.size()>2) {
                member1.setVisibility(View.VISIBLE);
                member2.setVisibility(View.VISIBLE);
                Member.Data[] ds1 = new Member.Data[2];
                Member.Data[] ds2 = new Member.Data[2];

                ds1[0] = data.get(0);
                ds1[1] = data.get(1);
                ds2[0] = data.get(2);
                if(data.size()>3) {
                    ds2[1] = data.get(3);
                }

                inflateMemberElements(member1,ds1);
                inflateMemberElements(member2,ds2);
            }else {
                member1.setVisibility(View.VISIBLE);
                // The array length equals the member count here, 1 or 2, so the length check in
                // inflateMemberElements handles a single member.
                Member.Data[] ds1 = new Member.Data[data.size()];
                ds1[0] = data.get(0);
                if(data.size() == 2)
                    ds1[1] = data.get(1);
                inflateMemberElements(member1,ds1);
                member2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one row with two member slots. datas[0] must be non-null, while the right slot is
     * shown only when a non-null second entry exists. INVISIBLE rather than GONE keeps the row's
     * spacing, so a lone left member stays where it is. Tapping a slot opens that member's
     * personal page, passing the uid under id.
     */
    private void inflateMemberElements(View v, final Member.Data[] datas) {
        ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView history = (TextView) v.findViewById(R.id.sportHistory);
        final View leftMember = v.findViewById(R.id.leftMember);
        final View rightMember = v.findViewById(R.id.rightMember);

        name.setText(datas[0].username);
        history.setText(datas[0].totalkilometers+"km");
        Glide.with(this).load("http://api.example"+datas[0].headpic).placeholder(R.drawable.head).dontTransform().dontAnimate().into(avatar);
        if(datas.length>=2 && datas[1] != null) {
            rightMember.setVisibility(View.VISIBLE);
            ImageView avatar1 = (ImageView) v.findViewById(R.id.avatar2);
            TextView name1 = (TextView) v.findViewById(R.id.name2);
            TextView history1 = (TextView) v.findViewById(R.id.sportHistory2);

            name1.setText(datas[1].username);
            history1.setText(datas[1].totalkilometers+"km");
            Glide.with(this).load("http://api.example"+datas[1].headpic).placeholder(R.drawable.head).dontTransform().dontAnimate().into(avatar1);
            rightMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityGroupMain.this, ActivityPersonal.class);
                    intent.putExtra("id",datas[1].uid);
                    startActivity(intent);
                }
            });
        }else {
            rightMember.setVisibility(View.INVISIBLE);
        }
        leftMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityGroupMain.this,ActivityPersonal.class);
                intent.putExtra("id",datas[0].uid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the top bar buttons and the header's member and activity sections, which were
        // registered in init.
        switch (v.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.rightText:
                Intent intent = new Intent(this, ActivityCreateActive.class);
                intent.putExtra("groupId",getIntent().getStringExtra(ARG_GROUP_ID));
                // Request code 1 marks activity creation; onActivityResult checks it to decide
                // whether to reload activities.
                startActivityForResult(intent, 1);
                break;
            case R.id.groupActiveLayout:
                intent = new Intent(this,ActivityGroupActive.class);
                intent.putExtra("groupId",getIntent().getStringExtra(ARG_GROUP_ID));
                intent.putExtra("groupName",mGroupName);
                startActivity(intent);
                break;
            case R.id.groupMemberLayout:
                intent = new Intent(this,ActivityGroupMember.class);
                intent.putExtra("groupId",getIntent().getStringExtra(ARG_GROUP_ID));
                startActivity(intent);
        }
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Replies that arrive after the screen has started finishing are dropped before any view
        // is touched.
        if(isFinishing())
            return;
        // Any reply stops the spinner, even while the other header requests are still pending.
        mRefresh.setRefreshing(false);
        try{
            GroupInfo info;
            GroupActive active;
            Member member;
            // Dispatch uses the request URL, so the requests built in the click listeners must use
            // these exact strings.
            switch (request.getUrl()) {
                case "http://api.example/Group/GetByID":
                    info = gson.fromJson(result,GroupInfo.class);
                    // For the three header requests, a non-200 status or a null result is ignored
                    // without a message.
                    if(info.status == 200) {
                        if(info.result != null)
                            inflaterHead(info.result);
                    }
                    break;
                case "http://api.example/GroupActivity/GetGroupActivityList":
                    active = gson.fromJson(result,GroupActive.class);
                    if(active.status == 200) {
                        if(active.result != null)
                            inflateActive(active.result.list);
                    }
                    break;
                case "http://api.example/Group/GetUserListByID":
                    member = gson.fromJson(result,Member.class);
                    if(member.status == 200) {
                        if(member.result != null)
                            inflateMember(member.result.list);
                    }
                    break;
                // On success the cached user's group count drops by one and is saved, a toast is
                // shown, and a local EventRemoveGroup is broadcast so other screens can react. The
                // screen then finishes.
                case "http://api.example/UserGroup/DissolveGroup": {
                    BaseResult br = gson.fromJson(result,BaseResult.class);
                    if(br.status == 200) {
                        User user = AccountController.get(getApplicationContext()).getUser();
                        user.setGroupnum(user.getGroupnum()-1);
                        AccountController.get(getApplicationContext()).setAccount(user);
                        N.showShort(this, "成功解散运动团");
                        EventObserver.getInstance().sendLocalEvent(new EventRemoveGroup());
                        finish();
                    }else {
                        N.showShort(this, br.errstring);
                    }
                    // Each of the join, leave and dissolve replies refetches the member preview,
                    // whatever the status.
                    NetQueue.getInstance().netRequest(mMemberRequest);
                    break;
                }
                case "http://api.example/UserGroup/LeaveGroup": {
                    BaseResult br = gson.fromJson(result,BaseResult.class);
                    if(br.status == 200) {
                        // After leaving, the button goes back to join and the create-activity
                        // button is hidden, and the cached group count is decremented.
                        mApplyIn.setOnClickListener(mJoinListener);
                        mApplyIn.setText("申请加入");
                        mRightText.setVisibility(View.INVISIBLE);
                        User user = AccountController.get(getApplicationContext()).getUser();
                        user.setGroupnum(user.getGroupnum()-1);
                        AccountController.get(getApplicationContext()).setAccount(user);
                    }else {
                        N.showShort(this,br.errstring);
                    }
                    NetQueue.getInstance().netRequest(mMemberRequest);
                    break;
                }
                case "http://api.example/UserGroup/JoinGroup": {
                    BaseResult br = gson.fromJson(result,BaseResult.class);
                    if(br.status == 200) {
                        User user = AccountController.get(getApplicationContext()).getUser();
                        user.setGroupnum(user.getGroupnum()+1);
                        AccountController.get(getApplicationContext()).setAccount(user);
                        // After joining, the count is incremented and the button switches to the
                        // leave listener without a new info request.
                        mApplyIn.setOnClickListener(mLeaveGroupListener);
                        mApplyIn.setText("退出运动团");
                    }else {
                        N.showShort(this,br.errstring);
                    }
                    NetQueue.getInstance().netRequest(mMemberRequest);
                    break;
                }
            }
        }catch(JsonParseException e) {
            System.out.println("解析团主页时异常:"+e.getMessage());
        }
    }

    /**
     * Join is sent immediately without confirmation; its reply is handled by onResponseListener.
     */
    private View.OnClickListener mJoinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Request r = new Request("http://api.example/UserGroup/JoinGroup");
            r.put("key",AccountController.get(ActivityGroupMain.this).getUser().getJpushalias());
            r.put("groupid",getIntent().getStringExtra(ARG_GROUP_ID));
            r.setListener(ActivityGroupMain.this);
            NetQueue.getInstance().netRequest(r);
        }
    };

    /**
     * Leaving first shows a confirmation dialog. The request is sent from the dialog's click
     * callback.
     */
    private View.OnClickListener mLeaveGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FastDialog2.showMessageDialog("确定要离开该运动团？",true).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Request r = new Request("http://api.example/UserGroup/LeaveGroup");
                    r.put("key",AccountController.get(ActivityGroupMain.this).getUser().getJpushalias());
                    r.put("groupid",getIntent().getStringExtra(ARG_GROUP_ID));
                    r.setListener(ActivityGroupMain.this);
                    NetQueue.getInstance().netRequest(r);
                }
            });
        }
    };

    /**
     * Dissolving shows its own confirmation dialog first, and its reply finishes the screen on
     * success.
     */
    private View.OnClickListener mDissolveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FastDialog2.showMessageDialog("确定解散运动团?",true).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Request r = new Request("http://api.example/UserGroup/DissolveGroup");
                    r.put("key",AccountController.get(ActivityGroupMain.this).getUser().getJpushalias());
                    r.put("groupid",getIntent().getStringExtra(ARG_GROUP_ID));
                    r.setListener(ActivityGroupMain.this);
                    NetQueue.getInstance().netRequest(r);
                }
            });
        }
    };

    /**
     * Called for a failure on any request. It stops the spinner and shows a generic network error
     * toast.
     */
    @Override
    public void onErrorListener(Request request, String error) {
        mRefresh.setRefreshing(false);
        System.out.println("获取团主页信息异常:"+error);
        N.showShort(this, getString(R.string.error_net));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the activity preview is reloaded. A create-activity return (code 1) reloads only
        // with RESULT_OK, so a cancelled creation does nothing, while any other request code
        // reloads whatever the result.
        if(resultCode == RESULT_OK || requestCode != 1) {
            mRefresh.setRefreshing(true);
            NetQueue.getInstance().netRequest(mActiveRequest);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Removes this activity from EventObserver when it is destroyed.
        EventObserver.getInstance().unsubscribe(this);
    }
}
