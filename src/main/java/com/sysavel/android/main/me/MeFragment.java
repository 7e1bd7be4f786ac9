/*
 * Shows the signed-in user's profile screen: counters, nickname, round avatar and a custom
 * background image, plus entries that open other screens. Data reaches the views by two paths.
 * MePresenter, added as a child fragment, pushes the cached user into onRefresh on each resume. An
 * AccountController listener, subscribed while the view exists, redraws on login or new account
 * info and resets the views on logout. Most entries check hasLogined first and send the user to
 * login when no one is signed in. The background path is kept in shared preferences named by
 * username, or "default", and read back when the view is built.
 */
package com.sysavel.android.main.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMyGroup;
import com.sysavel.android.main.discover.ui.activity.ActivityMyBill;
import com.sysavel.android.main.discover.ui.activity.ActivityScoreMall;
import com.sysavel.android.main.me.fans.FansActivity;
import com.sysavel.android.main.me.focus.FocusActivity;
import com.sysavel.android.main.me.match.MatchActivity;
import com.sysavel.android.main.me.medal.MedalActivity;
import com.sysavel.android.main.me.message.MessageActivity;
import com.sysavel.android.main.me.post.collect.CollectPostsActivity;
import com.sysavel.android.main.me.post.mime.MePostActivity;
import com.sysavel.android.main.me.setting.SettingActivity;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.main.moments.ui.fragment.FragmentSelectPhoto;
import com.sysavel.android.util.T;
import com.fastlib.app.FastDialog2;
import com.fastlib.db.SaveUtil;
import com.fastlib.utils.ImageUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MeFragment extends Fragment implements MeProtocol.ViewCallback{
    /**
     * Preference key for the chosen background image path. It is stored in a preferences file
     * named after the current username, or "default" when nobody is logged in.
     */
    public static final String ARG_BG_NAME="bgName";

    @BindView(R.id.concern_tv) TextView concernTv;
    @BindView(R.id.fan_tv) TextView fanTv;
    @BindView(R.id.group_tv) TextView groupTv;
    @BindView(R.id.medal_tv) TextView medalTv;
    @BindView(R.id.me_posts_view) TextView mePostsView;
    @BindView(R.id.collect_posts_view) TextView collectPostsView;
    @BindView(R.id.nickname_tv) TextView nicknameTv;
    @BindView(R.id.head_img) ImageView headImg;
    @BindView(R.id.public_view) TextView publicTv;
    @BindView(R.id.meBg) View meBg;

    private MePresenter mMePresenter;
    private AccountController mAccountController;
    /**
     * Registered in onViewCreated and removed in onDestroyView, so it only writes to views while
     * they are bound. Login and new account info both redraw from the controller's current user.
     * Any other status is ignored.
     */
    private AccountController.AccountStatusListener mAccountStatusListener=new AccountController.AccountStatusListener() {
        @Override
        public void onStatus(@AccountController.Status int status) {
            switch (status){
                case AccountController.STATUS_LOGIN:
                case AccountController.STATUS_NEW_ACCOUNT_INFO:{
                    User u=mAccountController.getUser();
                    onRefresh(u);
                }break;
                case AccountController.STATUS_LOGOUT:
                    onLogoutStateView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AccountController.get(getContext()).syncUser();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountController=AccountController.get(getContext());

        // The presenter is attached before it is added, so its refresh can already reach this
        // fragment. It is added as a child fragment with no tag, which ties its lifecycle to this
        // one.
        mMePresenter=new MePresenter();
        mMePresenter.attach(this);
        getChildFragmentManager().beginTransaction().add(mMePresenter,null).commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result=inflater.inflate(R.layout.me_fragment,container,false);
        ButterKnife.bind(this,result);

        // The preferences file is chosen per account, so each account keeps its own background.
        // onActivityResult makes the same choice, and the two must match or a saved background is
        // not found.
        String spName="default";
        if(AccountController.get(getContext()).hasLogined())
            spName=AccountController.get(getContext()).getUser().getUsername();
        String bgPath=(String)SaveUtil.getFromSp(getContext(),spName,ARG_BG_NAME,"");
        // The saved image is applied only when a path exists and the file is still on disk.
        // Otherwise the layout's own background stays.
        if(!TextUtils.isEmpty(bgPath) && new File(bgPath).exists())
            meBg.setBackgroundDrawable(Drawable.createFromPath(bgPath));

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribed after binding and paired with the unsubscribe in onDestroyView, so status
        // callbacks arrive only while the bound views exist.
        mAccountController.subscribeLoginState(mAccountStatusListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAccountController.unsubscribeLoginState(mAccountStatusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached user on every resume, including on return from the screens
        // opened below. Nothing is drawn when no user is cached.
        mMePresenter.refresh(getContext());
    }

    @OnLongClick(R.id.meBg)
    public boolean changeBackground(View view){
        // Item 0 opens the camera, and any other index opens the album. The picked image comes
        // back through onActivityResult on this fragment.
        FastDialog2.showListDialog(new String[]{"拍照","相册"}).show(getFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0)
                    ImageUtil.openCamera(MeFragment.this);
                else
                    ImageUtil.openAlbum(MeFragment.this);
            }
        });
        // Returning true consumes the long press.
        return true;
    }

    @OnClick(R.id.setting_view)
    public void onSettingClick(View view){
        // Settings opens with no login check.
        Intent intent=new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.concern_view)
    public void onConcernClick(View view){
        // This is the login gate used by the entries below. When no one is logged in, the tap
        // starts the login flow instead of the screen.
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(),FocusActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.message_view)
    public void onMessageClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(), MessageActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.collect_posts_view)
    public void onCollectPostsClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(), CollectPostsActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.medal_view)
    public void onMedalClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(),MedalActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.match_view)
    public void onMatchClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(),MatchActivity.class);
            startActivity(intent);
        }else {
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.fans_view)
    public void onFansClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(),FansActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.home_view)
    public void onHomeClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(),ActivityPersonal.class);
            // The personal page receives the user's numeric id as a string extra named "id".
            intent.putExtra("id",String.valueOf(mAccountController.getUser().getId()));
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.me_posts_view)
    public void onMePostsClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(), MePostActivity.class);
            startActivity(intent);
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.public_view)
    public void onPublicClick(View view){
        if(mAccountController.hasLogined()){
            // Instead of starting an activity, this replaces the content of the activity's root
            // container with the photo picker fragment. It is not added to the back stack.
            getFragmentManager().beginTransaction().replace(android.R.id.content,new FragmentSelectPhoto()).commit();
        }else {
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.group_view)
    public void onGroupClick(View view){
        if(mAccountController.hasLogined()){
            Intent intent=new Intent(getContext(), ActivityGroupMyGroup.class);
            startActivity(intent);
        }else {
            mAccountController.toLogin(getContext());
        }
    }

    @OnClick(R.id.order_view)
    public void onOrderClick(View view){
        if(mAccountController.hasLogined()){
            startActivity(new Intent(getContext(), ActivityMyBill.class));
        }else {
            mAccountController.toLogin(getContext());
        }
    }

    @Override
    public void onRefresh(User user) {
        // The publish prompt switches wording once the post count is above zero. For example, 0
        // posts gives the first-post prompt, while 3 gives the new-post prompt and a posts label
        // ending in "· 3".
        publicTv.setText(user.getTiebanum()>0?"发布新的帖子":"发布你的第一篇帖子");
        concernTv.setText(String.valueOf(user.getFocusnum()));
        fanTv.setText(String.valueOf(user.getFansnum()));
        groupTv.setText(String.valueOf(user.getGroupnum()));
        medalTv.setText(String.valueOf(user.getPrizenum()));
        nicknameTv.setText(user.getUsername());
        mePostsView.setText("我的帖子 · "+user.getTiebanum());
        collectPostsView.setText("我的收藏 · "+user.getFavoritenum());
        // The avatar URL is built from the head picture name. The image is circle-cropped, and the
        // default head drawable is shown while loading and on error.
        Glide.with(this)
                .load(Server.getImageUrl(user.getHeadpic()))
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .crossFade()
                .into(headImg);
    }

    /**
     * Resets the views for a logged-out state: zero counts, an empty nickname and the default
     * round avatar. The publish prompt keeps whatever text it last had.
     */
    private void onLogoutStateView(){
        concernTv.setText("0");
        fanTv.setText("0");
        groupTv.setText("0");
        medalTv.setText("0");
        nicknameTv.setText("");
        mePostsView.setText("我的帖子 · 0");
        collectPostsView.setText("我的收藏 · 0");
        Glide.with(this)
                .load(R.drawable.head)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(headImg);
    }

    /**
     * Shared handler for three views. Shopping and coupon only show a not-yet-available toast, and
     * the points entry uses the same login gate as the other entries.
     */
    @OnClick({R.id.shopping_view,R.id.coupon_view,R.id.integral_view})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.shopping_view:
            case R.id.coupon_view://优惠券
                T.show(getContext(),"暂未开放，敬请期待。");
                break;
            case R.id.integral_view:
                if(mAccountController.hasLogined()){
                    Intent intent=new Intent(getContext(), ActivityScoreMall.class);
                    startActivity(intent);
                }else{
                    mAccountController.toLogin(getContext());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // ImageUtil returns a non-null Uri only for a result it recognises as an image pick. Any
        // other request or result falls through and is ignored.
        if((uri=ImageUtil.getImageFromActive(getContext(),requestCode,resultCode,data))!=null){
            String path=ImageUtil.getImagePath(getContext(),uri);

            // This uses the same per-account preferences name as onCreateView, so the saved path
            // is found on the next launch.
            String spName="default";
            if(AccountController.get(getContext()).hasLogined())
                spName=AccountController.get(getContext()).getUser().getUsername();
            SaveUtil.saveToSp(getContext(),spName,ARG_BG_NAME,path);

            // Shows the new background at once, without waiting for the view to be rebuilt.
            meBg.setBackgroundDrawable(Drawable.createFromPath(path));
        }
    }
}
