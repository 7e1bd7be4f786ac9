/*
 * Shows a finished sport record next to the logged-in user's name and avatar, takes a caption, and
 * shares a snapshot of the screen to WeChat friends, WeChat Moments, QQ, QQ Zone or Weibo. start()
 * passes the record in as an extra. onCreate fills the views and then registers the Weibo API,
 * whose replies reach onResponse. Each share click captures the main view as a one-third-size
 * bitmap for WeChat and Weibo. It also keeps a saved image file for QQ Zone and, after uploading
 * it, for QQ.
 */
package com.sysavel.android.main.sport.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.SportUploadRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.util.ShareUtil;
import com.sysavel.android.common.widget.NumberTextView;
import com.sysavel.android.main.moments.bean.UploadResult;
import com.sysavel.android.util.T;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.ImageUtil;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.File;
import java.io.IOException;

public class ShareActivity extends AppCompatActivity implements IWeiboHandler.Response
{
    @BindView(R.id.no_tv)
    NumberTextView noTv;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.kilometers)
    NumberTextView kilometers;
    @BindView(R.id.name_tv)
    AppCompatTextView nameTv;
    @BindView(R.id.time_tv)
    NumberTextView timeTv;
    @BindView(R.id.pace_tv)
    NumberTextView paceTv;
    @BindView(R.id.dynamics_view)
    EditText mDynamicTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    private IWeiboShareAPI shareAPI;
    /**
     * Read from the "data" extra that start() sets; bindData uses it without a null check when the
     * user is logged in.
     */
    private SportUploadRecord sportUploadRecord;
    /**
     * Snapshot file made on the first share click and reused by every later click.
     */
    private File mImageFile;

    public static void start(Context context,SportUploadRecord data)
    {
        Intent intent=new Intent(context,ShareActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sportUploadRecord= (SportUploadRecord) getIntent().getSerializableExtra("data");
        setContentView(R.layout.sport_share_act);
        ButterKnife.bind(this);
        bindData();
        shareAPI=WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        shareAPI.registerApp();
        // Only a recreated activity checks its launch intent for a Weibo reply; replies to a
        // running one arrive through onNewIntent.
        if(savedInstanceState!=null)
            shareAPI.handleWeiboResponse(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        shareAPI.handleWeiboResponse(intent,this);
    }

    /**
     * Needs a logged-in account; otherwise it shows a message and calls finish, which only
     * schedules closing, so onCreate still goes on to set up the Weibo API. The avatar URL is the
     * fixed file host joined with the user's head picture path, and the bundled head image shows
     * until it loads.
     */
    private void bindData()
    {
        AccountController accountController=AccountController.get(getApplicationContext());
        if(accountController.hasLogined()){
            User user=accountController.getUser();
            kilometers.setText(String.valueOf(sportUploadRecord.getKilometers()));
            nameTv.setText(user.getUsername());
            noTv.setText(String.valueOf(sportUploadRecord.getRank()));
            timeTv.setText(String.valueOf(sportUploadRecord.getSpendtime()));
            paceTv.setText(String.valueOf(sportUploadRecord.getPace()));
            Glide.with(this)
                    .load("http://files.example" + user.getHeadpic())
                    .placeholder(R.drawable.head)
                    .dontAnimate()
                    .dontTransform()
                    .into(head);
        }else{
            T.show(this, "尚未登录,无效操作.");
            finish();
        }
    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View v)
    {
        finish();
    }

    @OnClick({R.id.wechat_view,R.id.moments_view,R.id.qq_view,R.id.zone_view,R.id.sina_view})
    public void onClick(final View view)
    {
        // The action and bottom bars are hidden while the main view is captured, and every path
        // below shows them again, including the early return.
        View actionBar=findViewById(R.id.actionBar);
        View bottomBar=findViewById(R.id.bottomBar);
        actionBar.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        View v= findViewById(R.id.main);
        final String content=mDynamicTv.getText().toString();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b=v.getDrawingCache();
        // Scaled to a third in each dimension, so a 1080 by 1920 capture becomes 360 by 640.
        b=Bitmap.createScaledBitmap(b,b.getWidth()/3,b.getHeight()/3,true);

        final String finalContent;
        // An empty caption becomes a single space; any other text is passed as typed.
        if(TextUtils.isEmpty(content))
            finalContent=" ";
        else
            finalContent=content;
        if(mImageFile==null){
            // Named by the current time in milliseconds inside the external cache directory, e.g.
            // 1500000000000.jpg.
            mImageFile=new File(getExternalCacheDir().getAbsolutePath()+ File.separator+System.currentTimeMillis()+".jpg");
            try
            {
                mImageFile.createNewFile();
                ImageUtil.saveViewToFile(v,mImageFile,0.4f);
            } catch (IOException e)
            {
                // The partial file is removed and the field cleared, so the next click tries the
                // save again.
                e.printStackTrace();
                mImageFile.delete();
                mImageFile=null;
                // Only QQ and QQ Zone share the file; the others share the bitmap.
                if(view.getId()==R.id.qq_view||view.getId()==R.id.zone_view){
                    actionBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    N.showShort(this,"图片保存失败，分享失败");
                    return;
                }
            }
        }
        actionBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        N.showShort(this,"正在调起分享");
        switch (view.getId()) {
            case R.id.wechat_view: {//微信好友
                ShareUtil.getInstance(this).shareImageToWechat(finalContent,b,false);
                break;
            }
            case R.id.moments_view: {//微信朋友圈
                ShareUtil.getInstance(this).shareImageToWechat(finalContent,b,true);
                break;
            }
            case R.id.qq_view: {//QQ好友
                //先上传图片返回路径,再调用官方api分享
                Request r=new Request("http://upload.example/UserCompetition/upload");
                // The upload is keyed by the user's push alias and carries the saved file.
                r.put("key", AccountController.get(this).getUser().getJpushalias());
                r.put("filedata",mImageFile);
                r.setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request request, String result) {
                        // Replies that arrive after the activity has begun finishing are dropped,
                        // so no share starts from a closing screen.
                        if(isFinishing())
                            return;
                        Gson gson=new Gson();
                        try{
                            // A parse failure is logged and the user sees a failure message.
                            UploadResult ur=gson.fromJson(result, UploadResult.class);
                            if(ur.success){
                                // The returned source path is joined with the file host and passed
                                // as both URL arguments of the QQ share.
                                ShareUtil.getInstance(ShareActivity.this).shareToQQFriend(ShareActivity.this,"运动分享",finalContent,"http://files.example"+ur.source,"http://files.example"+ur.source,false);
                            }else{
                                N.showShort(ShareActivity.this,"服务器异常，分享失败");
                            }
                        }catch (JsonParseException e){
                            System.out.println("解析运动图像上传返回时异常:"+e.getMessage());
                            N.showShort(ShareActivity.this,"服务器异常，分享失败");
                        }
                    }

                    @Override
                    public void onErrorListener(Request request, String error) {
                        N.showShort(ShareActivity.this,"网络错误，分享失败");
                    }
                });
                NetQueue.getInstance().netRequest(r);
                break;
            }
            case R.id.zone_view: {//QQ空间
                // mImageFile is set here, because a failed save returns early for this button.
                ShareUtil.getInstance(this).shareImageToQQZone(this,mImageFile.getAbsolutePath());
                break;
            }
            case R.id.sina_view: {//新浪微博
                // Weibo gets the scaled bitmap with empty text rather than the caption.
                ShareUtil.getInstance(this).shareImageWithTextToWeibo(shareAPI,this, "",b);
                break;
            }
        }
    }

    /**
     * Only error code 2 gives a message, a long toast with the SDK's error text; a null response
     * and every other code are ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResp)
    {
        if(baseResp!=null){
            switch (baseResp.errCode){
                case 2: //分享失败
                    Toast.makeText(this,"分享失败 "+baseResp.errMsg, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
