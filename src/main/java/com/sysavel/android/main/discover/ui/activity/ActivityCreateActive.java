/*
 * Collects a new group activity: name, type, start and end time, place, details and a poster
 * image. Submitting takes two requests in a chain. uploadImage checks the fields and uploads the
 * poster, and a successful upload reply calls publish, which posts the form with the returned
 * image path; a 200 reply to that closes the screen with RESULT_OK. Activity types are fetched on
 * demand, and mTypeAndId maps each shown name to the id that publish sends. The loading dialog
 * opened before the upload stays up through both requests and is dismissed on every failure path
 * and on the final reply.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.ResultGroupType;
import com.sysavel.android.main.moments.bean.UploadResult;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.ImageUtil;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCreateActive extends AppCompatActivity implements View.OnClickListener, Listener {
    /**
     * The group id read from this extra is sent as groupid when publishing.
     */
    public static final String ARG_GROUP_ID="groupId";
    private ImageView mImage;
    private EditText mActiveName,mActivePosition,mActiveDetail;
    private TextView mActiveType,mStartTime,mEndTime;
    /**
     * Kept so that a second date confirmation made while a time picker is still showing does not
     * open another one.
     */
    private TimePickerDialog mTimePicker;
    private LoadingDialog mLoading;
    private PickDialogFragment pickDialog;
    private Gson gson=new Gson();
    /**
     * Type name to id, filled each time the type list loads. A duplicate name keeps the id seen
     * last, and a name absent from the map makes publish send a null sporttype.
     */
    private Map<String,String> mTypeAndId;
    /**
     * Null until an image is picked; the form is not submitted while it is null.
     */
    private Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_active);
        init();
    }

    private void init(){
        mImage=(ImageView) findViewById(R.id.image);
        mActiveName=(EditText)findViewById(R.id.activeName);
        mActivePosition=(EditText)findViewById(R.id.tvActivePosition);
        mActiveDetail=(EditText)findViewById(R.id.activeDetail);

        mActiveType=(TextView)findViewById(R.id.tvActiveType);
        mStartTime=(TextView)findViewById(R.id.tvStartTime);
        mEndTime=(TextView)findViewById(R.id.tvEndTime);

        mLoading=new LoadingDialog();
        mTypeAndId=new HashMap<>();


        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
        findViewById(R.id.startTime).setOnClickListener(this);
        findViewById(R.id.endTime).setOnClickListener(this);
        findViewById(R.id.activeType).setOnClickListener(this);
        mImage.setOnClickListener(this);
    }

    //选择时间，决定是起始时间开始或结束时间
    private void selectTime(final boolean isStartTime){
        // The current date and time serve as the starting values of both pickers.
        final Calendar calendar=Calendar.getInstance();
        DatePickerDialog datePick=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                if(mTimePicker==null||!mTimePicker.isShowing()){
                    mTimePicker=new TimePickerDialog(ActivityCreateActive.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Fields are not zero-padded, e.g. hour 9 and minute 5 give "9:5:00",
                            // and the seconds are always written as 00.
                            StringBuilder builder=new StringBuilder();
                            builder.append(year + "-");
                            //DatePicker的月份从0开始
                            builder.append((monthOfYear + 1) + "-");
                            builder.append(dayOfMonth + " ");
                            builder.append(hourOfDay + ":");
                            builder.append(minute + ":00");
                            if(isStartTime)
                                mStartTime.setText(builder.toString());
                            else
                                mEndTime.setText(builder.toString());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    mTimePicker.show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePick.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.image:
                // Item 0 opens the camera and any other item opens the album; either way the
                // picked image comes back through onActivityResult.
                FastDialog2.showListDialog(new String[]{"拍照", "相册"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ImageUtil.openCamera(ActivityCreateActive.this);
                        } else
                            ImageUtil.openAlbum(ActivityCreateActive.this);
                    }
                });
                break;
            case R.id.leftIcon:
                finish();
                break;
            case R.id.rightText:
                uploadImage();
                break;
            case R.id.activeType:
                showActiveType();
                break;
            case R.id.startTime:
                selectTime(true);
                break;
            case R.id.endTime:
                selectTime(false);
                break;
        }
    }

    //获取活动类型
    private void showActiveType(){
        // The type list is fetched again on every tap, with its own listener, so its replies and
        // errors never reach this activity's handlers.
        NetQueue.getInstance().netRequest(new Request("http://lsapp.example/GroupActivity/GetGroupActivityCateList").setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                Gson gson=new Gson();
                try{
                    ResultGroupType rgt=gson.fromJson(result,ResultGroupType.class);
                    // Anything other than status 200 with a non-null list shows nothing and gives
                    // no message.
                    if(rgt.status==200&&rgt.result!=null){
                        List<String> list=new ArrayList<String>();
                        for(GroupType gt:rgt.result){
                            list.add(gt.name);
                            mTypeAndId.put(gt.name,gt.id);
                        }
                        // An earlier picker is dismissed first, so repeated taps leave a single
                        // dialog on screen.
                        if(pickDialog!=null)
                            pickDialog.dismiss();
                        pickDialog= PickDialogFragment.newInstance(list);
                        pickDialog.setListener(new PickDialogFragment.Listener() {
                            @Override
                            public void onSelected(List<String> items, int index, String item) {
                                // Only the name is kept in the view; its id is looked up in
                                // mTypeAndId when publishing.
                                mActiveType.setText(item);
                            }
                        });
                        pickDialog.show(getSupportFragmentManager(), "activeType");
                    }
                }catch (JsonParseException e){
                    System.out.println("解析团类型时异常:"+e.getMessage());
                    N.showShort(ActivityCreateActive.this, getString(R.string.error_net));
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                N.showShort(ActivityCreateActive.this, getString(R.string.error_net));
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks change nothing. A null uri from ImageUtil also keeps the image picked
        // before.
        if (resultCode == RESULT_OK) {
            Uri uri = ImageUtil.getImageFromActive(this, requestCode, resultCode, data);
            if (uri != null) {
                mImageUri = uri;
                mImage.setImageURI(uri);
            }
        }
    }

    private void uploadImage(){
        String name=mActiveName.getText().toString();
        String type=mActiveType.getText().toString();
        String startTime=mStartTime.getText().toString();
        String endTime=mEndTime.getText().toString();
        String heldPlace=mActivePosition.getText().toString();
        String detail=mActiveDetail.getText().toString();

        // Fields are checked in order, and the first empty one shows its message and stops the
        // submit. Only emptiness is tested.
        if(TextUtils.isEmpty(name)){
            N.showSnackbarShort(mActiveName,"活动名称不能为空");
        }else if(TextUtils.isEmpty(type)){
            N.showSnackbarShort(mActiveType,"活动类型不能为空");
        }else if(TextUtils.isEmpty(startTime)){
            N.showSnackbarShort(mEndTime,"请填写活动起始时间");
        }else if(TextUtils.isEmpty(endTime)){
            N.showSnackbarShort(mEndTime,"请填写活动结束时间");
        }else if(TextUtils.isEmpty(heldPlace)){
            N.showSnackbarShort(mActivePosition,"活动地点不能为空");
        }else if(TextUtils.isEmpty(detail)){
            N.showSnackbarShort(mActiveDetail,"活动详情不能为空");
        }else if(mImageUri==null){
            N.showSnackbarShort(mImage,"请选择一张照片作为活动海报");
        }else{
            // The dialog opened here is closed by the upload failure paths, by the publish reply,
            // or by onErrorListener.
            mLoading.show(getSupportFragmentManager(),"dialog");
            Request r=new Request("http://lsapp.example/UserGroupActivity/uploadSport");
            r.put("key", AccountController.get(this).getUser().getJpushalias());
            // The image is sent as a file found from the picked uri's path.
            r.put("filedata",new File(ImageUtil.getImagePath(this, mImageUri)));
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }
    }

    /**
     * The fields are read again when the upload reply arrives, so edits made during the upload are
     * the ones published.
     */
    private void publish(String path){
        String name=mActiveName.getText().toString();
        String startTime=mStartTime.getText().toString();
        String endTime=mEndTime.getText().toString();
        String heldPlace=mActivePosition.getText().toString();
        String detail=mActiveDetail.getText().toString();

        Request r = new Request("http://lsapp.example/UserGroupActivity/CreateGroupActivity");
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        r.put("groupid", getIntent().getStringExtra(ARG_GROUP_ID));
        // The type id is looked up from the type name shown at publish time.
        r.put("sporttype", mTypeAndId.get(mActiveType.getText().toString()));
        r.put("description", detail);
        r.put("heldplace", heldPlace);
        r.put("begindate", startTime);
        r.put("enddate",endTime);
        r.put("title", name);
        // path is the source value returned by the poster upload.
        r.put("pic", path);
        r.setListener(this);
        NetQueue.getInstance().netRequest(r);
    }

    @Override
    public void onResponseListener(Request request, String result) {
        // Only the upload URL is matched by name; every other reply to this listener is handled as
        // the publish reply.
        if(request.getUrl().equals("http://lsapp.example/UserGroupActivity/uploadSport")){
            try{
                UploadResult ur=gson.fromJson(result,UploadResult.class);
                // On a successful upload the loading dialog stays open while publish runs, so the
                // user sees one continuous wait.
                if(ur.success){
                    publish(ur.source);
                }else{
                    mLoading.dismiss();
                    N.showSnackbarShort(mImage,ur.errstring);
                }
            }catch (JsonParseException e){
                mLoading.dismiss();
                System.out.println("创建活动模块上传海报时异常:"+e.getMessage());
                N.showSnackbarShort(mImage,getString(R.string.error_net));
            }
        }else{
            mLoading.dismiss();
            try{
                BaseResult br=gson.fromJson(result, BaseResult.class);
                if(br.status==200){
                    // The caller learns through RESULT_OK that a new activity was created.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    N.showSnackbarShort(mImage,br.errstring);
                }
            }catch (JsonParseException e){
                // A publish reply that cannot be parsed is only logged, and the user stays on the
                // form.
                System.out.println("创建活动模块发布时解析返回异常:"+e.getMessage());
            }
        }
    }

    @Override
    public void onErrorListener(Request request, String error) {
        // Reached by a failure of either the upload or the publish request, and it closes the
        // dialog whichever of the two was pending.
        mLoading.dismiss();
        System.out.println("创建活动模块网络异常:"+error);
        N.showSnackbarShort(mImage,getString(R.string.error_net));
    }
}
