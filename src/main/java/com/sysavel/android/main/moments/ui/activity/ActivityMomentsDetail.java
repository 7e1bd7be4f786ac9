/*
 * Shows the detail screen for one post: a list of comments under a header with the post's author,
 * text, media, likes and tags, plus controls to comment, like, favorite, follow the author and
 * share. The CommentAdapter gets the post id from the launching intent, loads the comments and
 * calls onResponse with the header data. That call fills the header and stores mHeadData, which
 * the header actions check before they run. Like, favorite, follow and comment each build a
 * Request with the account key, send it through NetQueue, and on status 200 flip the matching flag
 * in mHeadData and update the views. Sharing runs in the nested ShareFragment laid over the
 * content, and Weibo share results come back through onNewIntent or onCreate into
 * onResponse(BaseResponse).
 */
package com.sysavel.android.main.moments.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.util.ShareUtil;
import com.sysavel.android.common.util.Util;
import com.sysavel.android.main.moments.adapter.CommentAdapter;
import com.sysavel.android.main.moments.adapter.PhotoAdapter;
import com.sysavel.android.main.moments.bean.CommentWithHead;
import com.sysavel.android.main.moments.bean.Discuss;
import com.sysavel.android.main.moments.bean.Media;
import com.sysavel.android.main.moments.bean.Thumb;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.sysavel.android.main.moments.widget.ThreeDot;
import com.fastlib.net.DefaultDownload;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.test.ImageCache;
import com.fastlib.utils.DensityUtils;
import com.fastlib.utils.N;
import com.fastlib.utils.ScreenUtils;
import com.fastlib.widget.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class ActivityMomentsDetail extends AppCompatActivity implements View.OnClickListener, CommentAdapter.Callback,
        AdapterView.OnItemClickListener,IWeiboHandler.Response{
    /**
     * Intent extra key for the post id. init hands its value to the CommentAdapter and sendComment
     * posts it as tiebaid, so whoever launches this screen must supply it.
     */
    public static final String ARG_MOMENTS_ID = "id";

    /**
     * Pull-to-refresh container. The adapter receives it through setRefreshLayout, and a pull
     * calls mAdapter.refresh, the same reload used after a comment is sent.
     */
    private SwipeRefreshLayout mRefresh;
    private EditText mComment;
    private View mSendComment;
    /**
     * Header view inflated from its own layout and added to the list as a non-selectable header,
     * so comment rows start at list position 1.
     */
    private View mHead;
    /**
     * Post data delivered by the adapter's callback. It is null until the first onResponse, and
     * the header actions in onClick check it before using it.
     */
    private CommentWithHead.Data mHeadData;
    private ListView mListView;
    private CommentAdapter mAdapter;
    /**
     * Id of the user a new comment replies to. It starts at "0", is replaced by the author of the
     * last comment tapped in onItemClick, and keeps that value for later sends.
     */
    private String mCommentTo= "0";      //发送评论接口中的被回复者id
    private TextView mFavor;

    /**
     * Shared parser used by the like and favorite callbacks; the other callbacks build their own
     * Gson.
     */
    private Gson gson = new Gson();

    /**
     * Like count and favorite count views in the header. thumb and collection parse these texts
     * and write them back, so the text itself serves as the counter.
     */
    private TextView mThumbCount,mFavorCount;
    /**
     * Adapter of the header photo grid, created only when a post with photos is shown.
     */
    private PhotoAdapter photoAdapter;
    /**
    下面是新浪相关配置
    分享的内容在onResponse中处理
    */
    private IWeiboShareAPI shareAPI;
    //当要分享的Activity再次弹出下面方法就会回调
    //在这里再次调用handleWeiboResponse,结果就了回到onResponse中
    //来处理分享的结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareAPI.handleWeiboResponse(intent,this);
    }

    //activity被重建时,重新处理分享结果的回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who is not logged in is sent to login and the screen finishes without setting a
        // layout, so none of the view fields are set in that case.
        if (!AccountController.get(this).hasLogined()) {
            AccountController.get(this).toLogin(this);
            finish();
        }else {
            setContentView(R.layout.activity_sports_moments_detail);
            // The share API is created and registered before any response is handled, because both
            // onNewIntent and the restore branch below call into it.
            shareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            shareAPI.registerApp();
            if (savedInstanceState != null) {
                shareAPI.handleWeiboResponse(getIntent(), this);
            }
            init();
        }
    }
    /**
     * Finds the views, attaches the header before the adapter, and routes every click target to
     * onClick. It is called only from onCreate, after the layout is set.
     */
    private void init() {
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mComment = (EditText) findViewById(R.id.comment);
        mSendComment = findViewById(R.id.sendComment);
        mHead = LayoutInflater.from(this).inflate(R.layout.head_moments_detail, null);
        mFavor = (TextView) mHead.findViewById(R.id.favor);
        mThumbCount = (TextView) mHead.findViewById(R.id.thumb);
        mFavorCount = (TextView) mHead.findViewById(R.id.favorCount);
        mListView = (ListView) findViewById(R.id.list);
        // The header is added before setAdapter. It counts as list position 0, which is why
        // onItemClick subtracts one, and the false flag keeps it from being selectable.
        mListView.addHeaderView(mHead, null, false);
        // The adapter gets the post id and this activity as its Callback, so it can report the
        // header data through onResponse once it has loaded.
        mListView.setAdapter(mAdapter = new CommentAdapter(this, getIntent().getStringExtra(ARG_MOMENTS_ID),this));
        mListView.setOnItemClickListener(this);
        mSendComment.setOnClickListener(this);
        mFavor.setOnClickListener(this);

        mFavorCount.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.rightIcon).setOnClickListener(this);
        mHead.findViewById(R.id.thumbBg).setOnClickListener(this);
        mHead.findViewById(R.id.thumb).setOnClickListener(this);
        mAdapter.setRefreshLayout(mRefresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles taps from the title bar icons, the send button and the header controls. While
        // mHeadData is still null, the header actions do nothing or ask the user to wait.
        switch (v.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.sendComment:
                sendComment();
                break;
            case R.id.rightIcon:
                if (mHeadData == null) {
                    N.showShort(this, "请等数据载入完毕后再分享");
                }else{
                    // The share sheet replaces android.R.id.content and gets the post text and
                    // photo URLs as arguments. The fragment removes itself when a share ends or is
                    // dismissed.
                    Fragment f = new ShareFragment();
                    Bundle args = new Bundle();
                    args.putString(ShareFragment.ARG_CONTENT, mHeadData.description);
                    args.putStringArrayList(ShareFragment.ARG_IMAGE, (ArrayList<String>) mHeadData.getPhotos());
                    f.setArguments(args);
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commit();
                }
                break;
            case R.id.favorCount:
                if(mHeadData != null)
                    collection((TextView)v);
                break;
            case R.id.favor:
                if(mHeadData == null)
                    return;
                // The current follow flag picks the endpoint: a value of 1 means already
                // following, so the request removes the follow; any other value adds one.
                String url = mHeadData.isfocus == 1?"http://moments-api.example/UserTieba/RemoveFocus":
                        "http://moments-api.example/UserTieba/AddFocus";
                Request r = new Request(url);
                r.put("key", AccountController.get(this).getUser().getJpushalias());
                // The followed user is the post's author, sent as a decimal string.
                r.put("focuseduid", Long.toString(mHeadData.uid));
                r.setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request r, String result) {
                        Gson gson = new Gson();
                        try {
                            BaseResult br = gson.fromJson(result,BaseResult.class);
                            if(br.status == 200){
                                AccountController ac = AccountController.get(getApplicationContext());
                                User u = ac.getUser();
                                // The stored user's follow count moves by one, signed by the old
                                // flag: unfollowing from isfocus 1 gives -1, following gives +1.
                                // Then the flag flips and the button is redrawn. Example: focusnum
                                // 5 with isfocus 1 becomes 4, with isfocus 0.
                                u.setFocusnum(u.getFocusnum()+(mHeadData.isfocus == 1?-1:1));
                                ac.setAccount(u);
                                mHeadData.isfocus = mHeadData.isfocus == 1?0:1;
                                changeFocus(mHeadData.isfocus == 1);
                            } else{
                                N.showShort(ActivityMomentsDetail.this, br.errstring);
                            }
                        } catch(JsonParseException e) {
                            // A parse failure is only printed; the flag and the button stay as
                            // they were.
                            System.out.println("解析关注某用户时异常:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorListener(Request r, String error) {
                        System.out.println("关注某用户时异常:"+error);
                    }
                });
                NetQueue.getInstance().netRequest(r);
                break;
            case R.id.thumbBg:
                if (mHeadData != null) {
                    Intent i = new Intent(this, ActivityThumbList.class);
                    // The like-list screen receives the post id as a string under the key "id".
                    i.putExtra("id",Long.toString(mHeadData.id));
                    startActivity(i);
                }
                break;
            case R.id.thumb:
                if(mHeadData != null)
                    thumb((TextView)v);
                break;
        }
    }

    /**
     * Stops a second send while one request is pending. sendComment sets it, and both callbacks
     * clear it.
     */
    private boolean isRequest;
    private void sendComment() {
        String com = mComment.getText().toString();
        // Empty text is ignored, and so is a tap while a send is still pending.
        if (TextUtils.isEmpty(com))
            return;
        if (isRequest)
            return;
        isRequest = true;
        // The input stays disabled until the request answers. Both callbacks re-enable it and
        // clear isRequest, so a failed send leaves the text in place for another try.
        mComment.setEnabled(false);
        Request r = new Request("http://moments-api.example/UserTieba/DiscussTieba");
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        r.put("tiebaid", getIntent().getStringExtra(ARG_MOMENTS_ID));
        // discusseduid carries the reply target chosen in onItemClick, or "0" when no comment has
        // been tapped.
        r.put("discusseduid", mCommentTo);
        r.put("description", com);
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request r, String result) {
                isRequest = false;
                mComment.setEnabled(true);
                Gson gson = new Gson();
                try{
                    BaseResult pr = gson.fromJson(result,BaseResult.class);
                    if(pr.status == 200){
                        // Only status 200 clears the input and reloads the comments. Any other
                        // status shows the server's error string and keeps the typed text.
                        mComment.setText(null);
                        mAdapter.refresh();
                    }else{
                        N.showShort(ActivityMomentsDetail.this, pr.errstring);
                    }
                }catch (JsonParseException e){
                    // A parse failure only prints. The input was already re-enabled above, so the
                    // user can send again.
                    System.out.println("解析发送评论返回时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request r, String error) {
                isRequest = false;
                mComment.setEnabled(true);
                System.out.println("评论时异常:"+error);
                N.showShort(ActivityMomentsDetail.this, getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(r);
    }

    //适配器获取到帖子头部数据后回调,刷新头部界面
    @Override
    public void onResponse(final CommentWithHead.Data head) {
        //当界面正在退出时,就不受理界面刷新了
        if(isFinishing())
            return;
        // Storing the data first makes the share, follow, like, favorite and like-list actions in
        // onClick usable.
        mHeadData = head;
        ViewGroup likes = (ViewGroup) mHead.findViewById(R.id.likes);
        ImageView avatar = (ImageView) mHead.findViewById(R.id.avatar);
        TextView name = (TextView) mHead.findViewById(R.id.name);
        TextView time = (TextView) mHead.findViewById(R.id.time);
        TextView content = (TextView) mHead.findViewById(R.id.content);
        TextView position = (TextView) mHead.findViewById(R.id.position);
        TextView commentCount = (TextView) mHead.findViewById(R.id.comment);
        TextView commentCountTv = (TextView) mHead.findViewById(R.id.commentCount);
        final View video = mHead.findViewById(R.id.videoImage);

        ImageView videoImage = (ImageView) mHead.findViewById(R.id.video);
        final GridView photos = (GridView) mHead.findViewById(R.id.photos);
        AutofitGridView tags = (AutofitGridView) mHead.findViewById(R.id.tags);

        //如果当先登录用户和body的用户id一致，那么不显示＋关注按钮
        if (AccountController.get(this).hasLogined() && AccountController.get(this).getUser().getId() == head.uid) {
            mFavor.setVisibility(View.GONE);
        }
        // The first media item decides the layout: filetype 1 shows the video thumbnail and hides
        // the photo grid, any other type shows the grid, and no media hides both.
        if(head.media != null && head.media.size()>0){
            if(head.media.get(0).filetype == 1){
                videoImage.setVisibility(View.VISIBLE);
                photos.setVisibility(View.GONE);
                // The video frame spans the screen width less 24dp and is half the width plus 40
                // pixels tall. On a 1080-pixel screen at 3 pixels per dp that is 1008 by 580.
                int width = ScreenUtils.getScreenWidth(this);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        width - DensityUtils.dp2px(this,24),
                        width/2+40);
                video.setLayoutParams(ll);
                final Media media = head.media.get(0);
                Glide.with(this)
                        .load("http://moments-api.example"+media.thumbnail)
                        .placeholder(R.mipmap.ic_launcher)
                        .crossFade()
                        .into(videoImage);
                // Tapping the thumbnail opens ActivityPreviewVideo with a full URL built from the
                // media's filepath.
                videoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ActivityMomentsDetail.this,ActivityPreviewVideo.class);
                        i.putExtra("video","http://moments-api.example" + media.filepath);
                        startActivity(i);

                    }
                });
            }else{
                videoImage.setVisibility(View.GONE);
                photos.setVisibility(View.VISIBLE);
            }
        }else{
            videoImage.setVisibility(View.GONE);
            photos.setVisibility(View.GONE);
        }

        // commentCountTv shows the count inside a label, while commentCount shows the bare number.
        commentCountTv.setText("评论("+head.discussnum+")");
        mThumbCount.setText(Integer.toString(head.likenum));
        name.setText(head.username);
        time.setText(head.createddate);
        content.setText(head.description);
        mFavorCount.setText(Integer.toString(head.favoritenum));
        commentCount.setText(Integer.toString(head.discussnum));
        // The server's avatar path is appended to the API host. dontTransform and dontAnimate show
        // the image as loaded, and the default head drawable stands in until then.
        Glide.with(this).load("http://moments-api.example"+head.headpic)
                .placeholder(R.drawable.head)
                .dontTransform()
                .dontAnimate()
                .into(avatar);
        // A post with no place hides the position line.
        if (TextUtils.isEmpty(head.place))
            position.setVisibility(View.GONE);
        else
            position.setText(head.place);

        // The video check runs a second time. For a video post the outer frame is shown and also
        // opens the preview; for any other post the photo grid is filled.
        if(head.media != null && head.media.size()>0 && head.media.get(0).filetype == 1){
            video.setVisibility(View.VISIBLE);
            photos.setVisibility(View.GONE);
            Glide.with(this)
                    .load("http://moments-api.example"+head.media.get(0).thumbnail)
                    .crossFade()
                    .into(videoImage);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ActivityMomentsDetail.this,ActivityPreviewVideo.class);
                    i.putExtra("video","http://moments-api.example" + head.media.get(0).filepath);
                    startActivity(i);
                }
            });
        }else{
            // Posting defers the grid setup to a later turn of the UI thread's message queue. An
            // empty or null photo list leaves the grid without an adapter.
            photos.post(new Runnable() {
            @Override
            public void run() {
                List<String> list = head.getPhotos();
                if(list != null && list.size()>0){
                    photos.setAdapter(photoAdapter = new PhotoAdapter(ActivityMomentsDetail.this, list));
                    // Column width and cell size both come from adjustSize, based on how many
                    // photos there are.
                    Point size = adjustSize(list.size());
                    photos.setColumnWidth(size.x);
                    photoAdapter.setSize(size);
                    photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The click reads the photo list back from the grid's adapter and
                            // opens ActivityPreviewImage at the tapped index.
                            PhotoAdapter adapter = (PhotoAdapter)photos.getAdapter();
                            List<String> list = adapter.getPhotos();
                            Intent i = new Intent(ActivityMomentsDetail.this, ActivityPreviewImage.class);
                            i.putExtra("images", (ArrayList<String>)list);
                            i.putExtra("index", position);
                            startActivity(i);
                        }
                    });
                }
            }
        });
        }

        // A favorited post gets the filled heart. setBounds is needed because setCompoundDrawables
        // draws each drawable at the bounds it already has.
        if(head.isfavorite == 1){
            Drawable d = getResources().getDrawable(R.drawable.heart_pre);
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            mFavorCount.setCompoundDrawables(d, null, null, null);
        }
        // The avatar row is rebuilt only when there are likes and the row's child count differs
        // from likenum, so a repeat call with the same count keeps the existing views.
        if (head.likenum > 0 && likes.getChildCount() != head.likenum) {
            likes.removeAllViews();
            // Each avatar is a square one ninth of the screen width less 5dp. At 1080 pixels and 3
            // pixels per dp that is 120 - 15 = 105 pixels.
            int linkerWidth = ScreenUtils.getScreenWidth(this) / 9 - DensityUtils.dp2px(this, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(linkerWidth, linkerWidth);
            lp.setMargins(15, 0, 0, 0);
            // At most seven avatars are added, taken from the start of head.like, whatever likenum
            // says.
            for (int i = 0; i < Math.min(7, head.like.size()); ++i) {
                Thumb.Data data = head.like.get(i);
                RoundImageView riv = new RoundImageView(this);
                riv.setLayoutParams(lp);
                Glide.with(this)
                        .load("http://moments-api.example" + data.headpic)
                        .placeholder(R.drawable.head)
                        .dontAnimate()
                        .dontTransform()
                        .into(riv);
                likes.addView(riv);
            }

            // Seven or more entries in head.like add a ThreeDot after the avatars, using the same
            // square layout params.
            if (head.like.size() >= 7) {
                ThreeDot dot = new ThreeDot(this);
                dot.setLayoutParams(lp);
                likes.addView(dot);
            }
        }

        // Tags are cleared before they are added, so a repeated call does not duplicate them.
        tags.removeAllViews();
        tags.addString(R.layout.tv_moments_theme2, head.getTags());
        // The follow button is drawn from isfocus. Only the liked state swaps the like icon here;
        // otherwise the icon stays as it is.
        changeFocus(head.isfocus == 1);
        if (head.islike == 1) {
            Drawable d = getResources().getDrawable(R.drawable.praise_pre);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mThumbCount.setCompoundDrawables(d, null, null, null);
        }

        // Tapping the avatar opens ActivityPersonal for the post's author, with the id passed as a
        // string.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityMomentsDetail.this, ActivityPersonal.class);
                i.putExtra("id",Long.toString(head.uid));
                startActivity(i);
            }
        });
    }

    /**
     * 点赞或者取消点赞
     *
     * @param tv 点赞的图标
     */
    private void thumb(final TextView tv) {
        // Reached only once mHeadData is set. When no user is logged in it shows a toast and sends
        // nothing.
        if (!AccountController.get(this).hasLogined()) {
            N.showShort(this, "未登录无法点赞");
            return;
        }
        // islike picks the endpoint: 1 sends the unlike request, and any other value sends the
        // like request.
        final String url = mHeadData.islike == 1 ? "http://moments-api.example/UserTieba/UnLikeTieba" :
                "http://moments-api.example/UserTieba/LikeTieba";
        Request r = new Request(url);
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        r.put("tiebaid", Long.toString(mHeadData.id));
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                try {
                    BaseResult br = gson.fromJson(result, BaseResult.class);
                    if(br.status == 200){
                        // On status 200 the flag flips first, and its new value then picks both
                        // the icon and the direction of the count change.
                        mHeadData.islike = mHeadData.islike == 1?0:1;
                        int count = 0;
                        try{
                            // The count is read back from the view's own text, and text that is
                            // not a number counts as 0. Example: "12" shows 13 when the post is
                            // now liked and 11 after an unlike.
                            count = Integer.parseInt(tv.getText().toString());
                        }catch (NumberFormatException e){}
                        Drawable d;
                        if(mHeadData.islike == 1){
                            d = getResources().getDrawable(R.drawable.praise_pre);
                            ++count;
                        }else{
                            d = getResources().getDrawable(R.drawable.praise);
                            --count;
                        }
                        d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                        tv.setCompoundDrawables(d,null,null,null);
                        tv.setText(Integer.toString(count));
                    }else{
                        N.showShort(ActivityMomentsDetail.this,br.errstring);
                    }
                } catch(JsonParseException e) {
                    // Parse errors and network errors are only printed, leaving the flag and the
                    // view unchanged.
                    System.out.println("在解析点赞／取消赞返回时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                System.out.println("在点赞／取消赞时网络异常:"+error);
            }
        });
        NetQueue.getInstance().netRequest(r);
    }

    /**
     * 收藏或者取消收藏帖子
     *
     * @param tv 收藏的图标
     */
    private void collection(final TextView tv) {
        // Same login check as thumb; nothing is sent while logged out.
        if (!AccountController.get(this).hasLogined()) {
            N.showShort(this, "未登录无法点赞");
            return;
        }
        // isfavorite picks between the unfavorite and favorite endpoints.
        final String url = mHeadData.isfavorite == 1 ?
                "http://moments-api.example/UserTieba/UnFavoriteTieba" :
                "http://moments-api.example/UserTieba/FavoriteTieba";
        Request r = new Request(url);
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        r.put("tiebaid", Long.toString(mHeadData.id));
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                try {
                    BaseResult br = gson.fromJson(result, BaseResult.class);
                    if(br.status == 200){
                        mHeadData.isfavorite = mHeadData.isfavorite == 1?0:1;
                        AccountController ac = AccountController.get(getApplicationContext());
                        User u = ac.getUser();
                        // The flag flips before the account counter changes, so the new flag
                        // decides the sign: a post now favorited adds one to favoritenum, and one
                        // now unfavorited takes one away.
                        u.setFavoritenum(u.getFavoritenum()+(mHeadData.isfavorite == 1?1:-1));
                        ac.setAccount(u);

                        int count = 0;
                        try{
                            // Same text-as-counter approach as thumb. Example: "3" becomes 4 when
                            // the post is now favorited, and 2 when it is not.
                            count = Integer.parseInt(tv.getText().toString());
                        }catch (NumberFormatException e){}
                        Drawable d;
                        if(mHeadData.isfavorite == 1){
                            d = getResources().getDrawable(R.drawable.heart_pre);
                            ++count;
                        }else{
                            d = getResources().getDrawable(R.drawable.heart);
                            --count;
                        }
                        d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                        tv.setText(Integer.toString(count));
                        tv.setCompoundDrawables(d,null,null,null);
                    }else{
                        N.showShort(ActivityMomentsDetail.this,br.errstring);
                    }
                } catch(JsonParseException e) {
                    System.out.println("解析收藏帖子返回时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                System.out.println("在获取收藏帖子返回时异常:"+error);
            }
        });
        NetQueue.getInstance().netRequest(r);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //解析:点击ListView的条目时,不会考虑在ListView添加的headView,所以要运算position-1才是我们需要的位置
        Discuss d = mAdapter.getItem(position - 1);
        // The tapped comment's author becomes the reply target for the next sendComment, and the
        // hint names them.
        mCommentTo = d.discussuid;
        mComment.setHint("回复给" + d.createdby);
        // Focus moves to the input so the reply can be typed at once.
        mComment.requestFocus();
    }

    //改变关注状态,false未关注,true已关注
    private void changeFocus(boolean b) {
        // Only the text, colour and background change. The click listener set in init serves both
        // states and reads isfocus when tapped.
        if (b) {
            mFavor.setText("已关注");
            mFavor.setTextColor(getResources().getColor(R.color.text_grey_second2));
            mFavor.setBackgroundResource(R.drawable.bg_block_grey_small);
        } else {
            mFavor.setText("＋关注");
            mFavor.setTextColor(getResources().getColor(R.color.text_green));
            mFavor.setBackgroundResource(R.drawable.bg_block_green_small);
        }
    }

    //根据图片数量计算图片的显示大小，并且返回
    private Point adjustSize(int photoCount) {
        // One photo gets the full width less 24dp by half the width plus 40 pixels. Two to four
        // photos get two square columns of (width - 29dp)/2, and five or more get three of (width
        // - 34dp)/3. At 1080 pixels and 3 pixels per dp that gives 1008x580, 496x496 and 326x326.
        // The only caller passes a non-empty list.
        int width = ScreenUtils.getScreenWidth(this);
        Point p = new Point();
        if (photoCount == 1) {
            p.set(width - DensityUtils.dp2px(this, 24), width/2+40);
        } else if (photoCount <= 4) {
            p.set((width - DensityUtils.dp2px(this, 29)) / 2,
                    (width - DensityUtils.dp2px(this, 29)) / 2);
        } else {
            p.set((width - DensityUtils.dp2px(this, 34)) / 3,
                    (width - DensityUtils.dp2px(this, 34)) / 3);
        }

        return p;
    }

    /***分享相关****/
    public static class ShareFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_CONTENT = "content";
        public static final String ARG_IMAGE = "image";
        public static final String ARG_VIDEO = "video";

        /**
         * Set before the switch in onClick and cleared by each branch once its share finishes or
         * is dropped.
         */
        private boolean isShareing = false;//是否正在分享,防止多重点击

        @Override
        public
        @Nullable
        View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Every button and the root view share this listener. The root view and cancel reach
            // the default case, which just closes the sheet.
            View v = inflater.inflate(R.layout.fragment_share, null);
            v.findViewById(R.id.shareToWechat).setOnClickListener(this);
            v.findViewById(R.id.shareToMoments).setOnClickListener(this);
            v.findViewById(R.id.shareToQQ).setOnClickListener(this);
            v.findViewById(R.id.shareToSina).setOnClickListener(this);
            v.findViewById(R.id.shareToZone).setOnClickListener(this);
            v.findViewById(R.id.cancel).setOnClickListener(this);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public void onClick(View v) {
            if (isShareing)
                return;
            // Arguments are read on each tap. The first photo URL becomes the single image, and a
            // missing photo or empty text becomes a single space.
            final List<String> images = getArguments().getStringArrayList(ARG_IMAGE);
            //如果内容为空,那么此处为" "
            String content = getArguments().getString(ARG_CONTENT);
            final String video = getArguments().getString(ARG_VIDEO);
            String image = " ";
            if (images != null && images.size() > 0)
                image = images.get(0);
            if (TextUtils.isEmpty(content))
                content = " ";
            isShareing = true;
            switch (v.getId()) {
                //分享到微信好友
                case R.id.shareToWechat:
                    // Only a real image URL takes the download path; the single-space value means
                    // a text-only share.
                    if (!TextUtils.isEmpty(image) && !" ".equals(image)) {
                        //下载图片,并且进行回调分享图片
                        Request r = new Request("get", image);
                        //用时间戳命名缓存文件
                        final File f = new File(getContext().getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis());
                        try {
                            // If the cache file cannot be created, the share is dropped and the
                            // sheet closes.
                            f.createNewFile();
                        } catch (IOException e) {
                            isShareing = false;
                            getFragmentManager().beginTransaction().remove(this).commit();
                            return;
                        }
                        // The downloaded body is written into the cache file, and the thumbnail is
                        // cut from that file once the response arrives.
                        r.setDownloadable(new DefaultDownload(f));
                        final String finalContent = content;
                        r.setListener(new Listener() {
                            @Override
                            public void onResponseListener(Request request, String result) {
                                //如果有图片那么就不用考虑视频,或者文字
                                if (images != null && images.size() > 0) {
                                    // The downloaded file is shrunk to an 80 by 80 thumbnail for
                                    // the message. In either outcome the flag is cleared and the
                                    // sheet closes afterwards.
                                    ShareUtil.getInstance(getContext()).shareToWechat(" ", finalContent,
                                            Util.extractThumbNail(f.getAbsolutePath(), 80, 80, false), "http://share-page.example", false);
                                } else if (!TextUtils.isEmpty(video)) {
                                    // TODO 分享视频到微信
                                }
                                isShareing = false;
                                getFragmentManager().beginTransaction().remove(ShareFragment.this).commit();
                            }

                            @Override
                            public void onErrorListener(Request request, String error) {
                                N.showShort(getContext(), "网络错误,分享失败");

                                isShareing = false;
                                getFragmentManager().beginTransaction().remove(ShareFragment.this).commit();
                            }
                        });
                        NetQueue.getInstance().netRequest(r);
                    } else {
                        //仅仅分享文字
                        ShareUtil.getInstance(getContext()).shareTextToWeChat(content, false);
                        isShareing = false;
                        getFragmentManager().beginTransaction().remove(this).commit();
                    }
                    break;
                //分享到朋友圈
                case R.id.shareToMoments:
                    //有图片的话可以分享多张图片
                    if (images != null && images.size() > 0) {
                        final String finalContent1 = content;
                        // All photos are downloaded first. The completion callback shares the
                        // local paths with the text, and it closes the sheet even when no paths
                        // come back.
                        ImageCache.startDownloadImage(getContext(), images, new ImageCache.OnDownloadCompletion() {
                            @Override
                            public void completion(String[] strings) {
                                if (strings != null && strings.length > 0) {
                                    List<String> files = new ArrayList<>();
                                    for (String s : strings) {
                                        files.add(s);
                                    }
                                    ShareUtil.getInstance(getContext()).shareMultiImageToWeChat(getContext(),finalContent1, files);
                                }
                                isShareing = false;
                                getFragmentManager().beginTransaction().remove(ShareFragment.this).commit();
                            }
                        });
                    } else if (!TextUtils.isEmpty(video)) {
                        // TODO 加入视频分享到朋友圈
                        isShareing = false;
                        getFragmentManager().beginTransaction().remove(this).commit();
                    } else {
                        //分享文字到朋友圈
                        ShareUtil.getInstance(getContext()).shareTextToWeChat(content, true);
                        isShareing = false;
                        getFragmentManager().beginTransaction().remove(this).commit();
                    }
                    break;
                case R.id.shareToQQ:
                    // This share and the zone share below pass the first image URL directly, with
                    // no download, and close the sheet at once.
                    ShareUtil.getInstance(getContext()).
                            shareToQQFriend(getActivity(), " ", content, image, "http://share-page.example", false);
                    isShareing = false;
                    getFragmentManager().beginTransaction().remove(this).commit();
                    break;
                case R.id.shareToZone:
                    ShareUtil.getInstance(getContext()).
                            shareToQQzone(getActivity(), " ", content, image, "http://share-page.example");
                    isShareing = false;
                    getFragmentManager().beginTransaction().remove(this).commit();
                    break;
                case R.id.shareToSina:
                    // Because there is no break, this case falls through to default, which resets
                    // the flag and closes the sheet.
                    if (images != null && images.size() > 0 || !TextUtils.isEmpty(content)) {
                        // TODO 下载图片分享到微博
                    }
                default:
                    isShareing = false;
                    getFragmentManager().beginTransaction().remove(this).commit();
                    break;
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        //如果本身resp已经为null的话,那么就无需测试分享是否成功了
        if (baseResp != null) {
            // Only errCode 2 is handled, with a long toast carrying the SDK's message; other codes
            // are ignored.
            switch (baseResp.errCode) {
                case 2: //分享失败
                    Toast.makeText(this,
                            "分享失败 " + baseResp.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
