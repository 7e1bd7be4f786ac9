/*
 * Compose-and-send screen for a moments post: text plus either an image grid seeded with one photo
 * (up to nine) or a single looping video, along with chosen tags and an optional city. Sending is
 * a two-step chain. uploadResource posts the files with this activity as the listener.
 * onResponseListener parses an UploadResult2 and passes the returned server paths to publish,
 * which posts the text, place, tags and pipe-delimited file lists. isPublishing and mLoading are
 * shared by both steps, and every response or failure path clears the flag and dismisses the
 * dialog. Tags come from the static ActivityChoiceTag.mSelected map, and deletions made in
 * ActivityPreviewWithDelete arrive through an EventRemoveImage subscription.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.main.moments.adapter.AddImageAdapter;
import com.sysavel.android.main.moments.bean.EventRefreshMoments;
import com.sysavel.android.main.moments.bean.EventRemoveImage;
import com.sysavel.android.main.moments.bean.UploadResult2;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.fastlib.app.EventObserver;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.ImageUtil;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布运动圈
 */

public class ActivityPublishMoments extends AppCompatActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,
        Listener,AMapLocationListener
{
    /**
     * Path of the starting photo. When present the grid branch in init runs, so the video extra is
     * ignored even if it is also set.
     */
    public static final String ARG_IMAGE="image";
    public static final String ARG_VIDEO="video";  //视频文件地址

    /**
     * Set when send is tapped and cleared on every response and error path; while true, further
     * send taps are ignored.
     */
    private boolean isPublishing;   //是否在发布

    private AutofitGridView mCurrentTags; //已选中的标签
    private View mChoiceTags;       //选择标签
    private VideoView mVideoView;
    private GridView mPhotos;
    private EditText mContent;
    private TextView mCurrentPosition;  //当前地理位置
    private RadioGroup mWhoCanSee;  //谁可以看(未用)

    private AddImageAdapter mAdapter;
    private AMapLocationClient mMapClient;
    private String mVideoPath;
    /**
     * Once any location callback has arrived, re-showing the place uses the client's last known
     * location instead of starting a new fix.
     */
    private boolean locationSuccess=false;  //定位是否成功(为了用最后一次定位)
    private LoadingDialog mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_moments);
        init();
    }

    private void init()
    {
        View toolbar=findViewById(R.id.toolbar);
        ImageButton leftIcon=(ImageButton)toolbar.findViewById(R.id.leftIcon);
        TextView rightText=(TextView)toolbar.findViewById(R.id.rightText);
        mCurrentTags=(AutofitGridView)findViewById(R.id.currentTag);
        mChoiceTags=findViewById(R.id.choiceTags);
        mVideoView=(VideoView)findViewById(R.id.video);
        mPhotos=(GridView)findViewById(R.id.photos);
        mContent=(EditText)findViewById(R.id.content);
        mCurrentPosition=(TextView)findViewById(R.id.currentPosition);
        mWhoCanSee=(RadioGroup)findViewById(R.id.radioGroup);

        String photo=getIntent().getStringExtra(ARG_IMAGE);
        mVideoPath=getIntent().getStringExtra(ARG_VIDEO);
        mMapClient=new AMapLocationClient(this);
        mLoading=new LoadingDialog();
        mPhotos.setAdapter(mAdapter=new AddImageAdapter(this));
        // With neither extra set, the grid is hidden and no item listeners or subscription are
        // installed, so only text can be posted.
        if(TextUtils.isEmpty(photo))
        {
            if(!TextUtils.isEmpty(mVideoPath))  //视频
            {
                mPhotos.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restarts playback on completion so the preview loops, but not once the
                        // activity is finishing.
                        if(!isFinishing())
                            mVideoView.start();
                    }
                });
                mVideoView.start();
            }
            else mPhotos.setVisibility(View.GONE);
        }
        else{
            mAdapter.addImage(photo);
            // Caps the grid at nine images.
            mAdapter.setMax(9);
            mPhotos.setOnItemClickListener(this);
            mPhotos.setOnItemLongClickListener(this);
            // The preview is given the adapter's own list, so the index in the event lines up with
            // the adapter position. The subscription is removed in onDestroy.
            EventObserver.getInstance().subscribe(this,EventRemoveImage.class
                                         , new EventObserver.OnLocalEvent() {
                        @Override
                        public void onEvent(Object subEvent) {
                            int index=((EventRemoveImage)subEvent).index;
                            mAdapter.removeImageAt(index);
                        }
                    });
        }

        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        mCurrentPosition.setOnClickListener(this);
        mChoiceTags.setOnClickListener(this);
        mWhoCanSee.setOnCheckedChangeListener(this);
        mMapClient.setLocationListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.leftIcon:
                exitHit();
                break;
            case R.id.rightText:
                // Sending needs some content and no publish already in flight; otherwise the tap
                // does nothing.
                if(!isEmpty()&&!isPublishing)
                {
                    isPublishing=true;
                    // The isAdded check keeps the same dialog fragment from being shown twice.
                    if(!mLoading.isAdded())
                        mLoading.show(getSupportFragmentManager(),"loading");
                    uploadResource();
                }
                break;
            case R.id.currentPosition:
                // Tapping the place toggles it. From the hidden label it shows the cached city, or
                // starts a new fix if none has arrived yet. From "未知区域" it always starts a new
                // fix, and any other text switches back to the hidden label.
                if(getString(R.string.no_show_location).equals(mCurrentPosition.getText().toString())
                        ||"未知区域".equals(mCurrentPosition.getText().toString()))
                {
                    if(locationSuccess&&!"未知区域".equals(mCurrentPosition.getText().toString()))
                    {
                        String city=mMapClient.getLastKnownLocation().getCity();
                        mCurrentPosition.setText(TextUtils.isEmpty(city)?"未知区域":city);
                    }else{
                        mCurrentPosition.setText("定位中...");
                        AMapLocationClientOption option=new AMapLocationClientOption();
                        // A one-shot, high-accuracy request, so onLocationChanged fires once per
                        // tap that reaches this branch.
                        option.setOnceLocation(true);
                        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        mMapClient.setLocationOption(option);
                        mMapClient.startLocation();
                    }
                }
                else mCurrentPosition.setText(getString(R.string.no_show_location));
                break;
            case R.id.choiceTags:
                // Request code 1 is read back in onActivityResult, which fills the tag row.
                startActivityForResult(new Intent(this,ActivityChoiceTag.class),1);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

    }

    /**
     * The back key goes through exitHit, so the discard confirmation applies to it as well as to
     * the toolbar icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            exitHit();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 退出提示
     */
    private void exitHit()
    {
        // Asks for confirmation only when isEmpty reports content; the dialog's button finishes
        // the activity.
        if(!isEmpty())
        {
            FastDialog2.showMessageDialog("确定要放弃已编辑的内容?",true)
                    .show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
        }
        else finish();
    }

    /**
     * True only when the text, the image list and the video path are all empty. A video path
     * always counts as content.
     */
    private boolean isEmpty()
    {
        return TextUtils.isEmpty(mContent.getText().toString())
                &&(mAdapter.getImages()==null||mAdapter.getImages().size()<=0)
                &&TextUtils.isEmpty(mVideoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode==RESULT_OK)
        {
            switch (requestCode)
            {
                case 1:
                    List<String> list=new ArrayList<>();
                    // The map's keys are shown here as tag labels; publish sends its values as
                    // catelist.
                    Iterator<String> iter=ActivityChoiceTag.mSelected.keySet().iterator();
                    while(iter.hasNext())
                        list.add(iter.next());
                    mCurrentTags.removeAllViews();
                    if(list.isEmpty()) mCurrentTags.setPadding(0,0,0,0);
                    else {
                        mCurrentTags.addString(R.layout.tv_moments_theme2,list);
                        // The 30px padding is applied only when tags exist, so an empty tag row
                        // takes no space.
                        mCurrentTags.setPadding(30,30,0,0);
                    }
                    break;
                case 10000:
                case 10001:
                    // Both request codes are handed to ImageUtil, which turns the returned Uri
                    // into a file path that is appended to the grid.
                    Uri uri=ImageUtil.getImageFromActive(this,requestCode,resultCode,data);
                    mAdapter.addImage(ImageUtil.getImagePath(this,uri));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // View type -1 marks the add cell. Tapping it offers camera or album, and tapping any
        // other cell opens the deletable preview.
        if(mAdapter.getItemViewType(position)==-1)
        {
            FastDialog2.showListDialog(new String[]{"拍照","相册"})
                    .show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if(which==0)
                            {
                                // The camera writes to a temp file under the external cache
                                // "image" folder, which is created first if absent.
                                File folder=new File(getExternalCacheDir().getAbsolutePath()+File.separator+"image");
                                if(!folder.exists()||!folder.isDirectory())
                                    folder.mkdirs();
                                ImageUtil.openCamera(ActivityPublishMoments.this,null
                                        , Uri.fromFile(ImageUtil.getTempFile(folder)));
                            }
                            else ImageUtil.openAlbum(ActivityPublishMoments.this);
                        }
                    });
        }else{
            Intent intent=new Intent(this,ActivityPreviewWithDelete.class);
            // The intent extra needs a Serializable list, so the adapter's list is cast to
            // ArrayList.
            intent.putExtra("images",(ArrayList)mAdapter.getImages());
            intent.putExtra("index",position);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // Only image cells offer delete. Returning true consumes the long press in every case, so
        // no click follows it.
        if(mAdapter.getItemViewType(position)!=-1)
        {
            FastDialog2.showListDialog(new String[]{"删除"})
                    .show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            mAdapter.removeImageAt(position);
                        }
                    });
        }
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unsubscribing stops removal events from reaching this activity after destroy, and the
        // location client is released.
        EventObserver.getInstance().unsubscribe(this);
        mMapClient.onDestroy();
    }

    //上传所有资源
    public void uploadResource()
    {
        List<String> images=mAdapter.getImages();
        // With no video and no images the upload step is skipped and publish(null) posts text
        // only.
        if(!TextUtils.isEmpty(mVideoPath)||(images!=null&&images.size()>0))
        {
            Request r=new Request("http://lsapp.example/UserTieba/uploads");
            r.put("key",AccountController.get(this).getUser().getJpushalias());
            //图片
            if(TextUtils.isEmpty(mVideoPath))
            {
                // Each image sends whichever is smaller of the original and its thumbnail, as
                // filedata[0] to filedata[n-1]. For example, a 2,000,000-byte original with a
                // 300,000-byte thumbnail sends the thumbnail; a 50,000-byte original smaller than
                // its thumbnail is sent as is.
                for(int i=0;i<images.size();i++)
                {
                    String path=images.get(i);
                    try {
                        File photo=new File(path);
                        File thumbPhoto=ImageUtil.getThumbImageFile(path,"",800,100);
                        File file=photo.length()<thumbPhoto.length()?photo:thumbPhoto;
                        System.out.println("压缩前:"+photo.length()+" 压缩后:"+thumbPhoto.length());
                        r.put("filedata["+i+"]", file);
                    }catch (IOException e)
                    {
                        System.out.println("缩略图像时出现异常:"+e.getMessage());
                        // Any image that fails aborts the whole upload and resets the publishing
                        // state so the user can retry.
                        isPublishing=false;
                        mLoading.dismiss();
                        N.showShort(this,"图片处理失败");
                        return;
                    }
                }
            }else{   //视频
                File f=new File(mVideoPath);
                System.out.println("上传视频:"+f.length());
                // The video goes in filedata[0] and its frame in filedata[1]. publish reads the
                // returned sources in this same order: index 0 is the video, index 1 the
                // thumbnail.
                r.put("filedata[0]", new File(mVideoPath));
                try{
                    //保存视频帧为缩略图
                    String name=Long.toString(System.currentTimeMillis())+".jpg";
                    File thumbFile=ImageUtil.saveVideoFrame(this,f.getAbsolutePath(),name);
                    r.put("filedata[1]", thumbFile);
                }catch (IOException e)
                {
                    e.printStackTrace();
                    isPublishing=false;
                    mLoading.dismiss();
                    N.showShort(this,"视频处理失败");
                    return;
                }
            }
            // Responses arrive in this activity's onResponseListener and onErrorListener below.
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }
        else publish(null);
    }

    //发布运动圈
    public void publish(List<String> resources)
    {
        Request r=new Request("http://lsapp.example/UserTieba/PublishTieba");
        StringBuilder filenameList=new StringBuilder();  // 上传到远程服务器后的文件名列表
        StringBuilder fileTypeList=new StringBuilder();  // 0、表示为图片，1、表示为短视频
        StringBuilder filePathList=new StringBuilder();
        StringBuilder thumbs=new StringBuilder();
        // Collects the values of the selected-tag map; these go out as catelist.
        Iterator<String> iter=ActivityChoiceTag.mSelected.keySet().iterator();
        ArrayList<String> tags=new ArrayList<>();
        while(iter.hasNext())
        {
            tags.add(ActivityChoiceTag.mSelected.get(iter.next()));
        }

        // With no resources, all four file lists are sent as empty strings.
        if(resources!=null&&resources.size()>0)
        {
            if(!TextUtils.isEmpty(mVideoPath))
            {
                // A video yields one entry per list. The thumbnail is added only if the server
                // returned a second source, and without a trailing pipe. For example, sources
                // ["v.mp4","t.jpg"] give filepathlist "v.mp4|", filetypelist "1|" and
                // thumbnaillist "t.jpg". The filename is the local video file's name.
                if(resources.size()>1)
                    thumbs.append(resources.get(1));
                filePathList.append(resources.get(0)+"|");
                fileTypeList.append("1|");
                filenameList.append(new File(mVideoPath).getName()+"|");
            }
            else{
                // Each image path serves as both file path and thumbnail, with type 0 and the
                // fixed name "a". For example, two sources p1 and p2 give "p1|p2|", "0|0|", "a|a|"
                // and "p1|p2|".
                for(String path:resources)
                {
                    thumbs.append(path+"|");
                    filePathList.append(path+"|");
                    fileTypeList.append("0|");
                    filenameList.append("a|");
                }
            }
        }
        r.put("key",AccountController.get(this).getUser().getJpushalias());
        r.put("title", "title");
        r.put("description", mContent.getText().toString());
        // Place is empty while the hidden label or "定位中..." is shown; otherwise it is the
        // displayed text, which can be a city or "未知区域".
        r.put("place",!getString(R.string.no_show_location).equals(mCurrentPosition.getText().toString())&&
                !"定位中...".equals(mCurrentPosition.getText().toString())? mCurrentPosition.getText().toString():"");
        r.put("catelist", translatePara(tags));
        r.put("filenamelist", filenameList.toString());
        r.put("filetypelist", fileTypeList.toString());
        r.put("filepathlist", filePathList.toString());
        r.put("thumbnaillist", thumbs.toString());
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request r, String result)
            {
                // State is reset before parsing, so every outcome re-enables sending.
                isPublishing=false;
                mLoading.dismiss();
                Gson gson=new Gson();
                try{
                    BaseResult pr=gson.fromJson(result,BaseResult.class);
                    // On status 200 the stored user's post count goes up by one, the server
                    // message is shown, a refresh event is broadcast and the screen closes. Other
                    // statuses show errstring and stay on the screen.
                    if(pr.status==200)
                    {
                        AccountController accountController=AccountController.get(getApplicationContext());
                        User user=accountController.getUser();
                        user.setTiebanum(user.getTiebanum()+1);
                        accountController.setAccount(user);
                        N.showShort(ActivityPublishMoments.this,pr.result);
                        EventObserver.getInstance().sendLocalEvent(new EventRefreshMoments());
                        finish();
                    }else N.showShort(ActivityPublishMoments.this,pr.errstring);
                }catch (JsonParseException e){
                    System.out.println("解析发布运动圈返回时异常:"+e.getMessage());
                    N.showShort(ActivityPublishMoments.this,getString(R.string.error_net));
                }
            }

            @Override
            public void onErrorListener(Request r, String error)
            {
                isPublishing=false;
                mLoading.dismiss();
                System.out.println("发布时异常:"+error);
                N.showShort(ActivityPublishMoments.this,getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(r);
    }

    /**
     * 把列表转换为服务器需要的格式
     * 一般形式为(a|b|c|)这种格式,每个元素带着|
     */
    public String translatePara(List<String> list)
    {
        // Every element gets a trailing pipe. For example, ["3","7"] gives "3|7|", while null or
        // an empty list gives "".
        StringBuilder sb=new StringBuilder();
        if(list!=null)
        {
            for(String s:list)
                sb.append(s+"|");
        }
        return sb.toString();
    }

    @Override
    public void onResponseListener(Request r, String result)
    {
        Gson gson=new Gson();
        try{
            UploadResult2 ur=gson.fromJson(result,UploadResult2.class);
            // On success the loading dialog stays up and isPublishing stays true through the
            // second request, because publish's listener does the reset.
            if(ur.success)
            {
                publish(ur.source);
            }else{
                isPublishing=false;
                mLoading.dismiss();
                N.showShort(this,ur.message);
            }
        }catch (JsonParseException e)
        {
            // A parse failure resets the state and only logs, without a toast.
            isPublishing=false;
            mLoading.dismiss();
            System.out.println("解析上传多资源返回时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request r, String error)
    {
        // A network failure during upload resets the state and shows the generic network error.
        isPublishing=false;
        mLoading.dismiss();
        System.out.println("上传资源时异常:"+error);
        N.showShort(this,getString(R.string.error_net));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        // Marks that a fix has arrived, so later taps on the hidden label reuse the client's last
        // known location. An empty city shows "未知区域".
        locationSuccess=true;
        String city=aMapLocation.getCity();
        mCurrentPosition.setText(TextUtils.isEmpty(city)?"未知区域":city);
    }
}
