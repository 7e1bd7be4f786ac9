/*
 * Collects a new group's name, description, type, cover image and city, then creates the group on
 * the server with two chained requests. The type comes from a picker filled by a category-list
 * request or from an EventGroupTypeChange event. Both paths put the display name in the type
 * TextView's text and the id in its tag, and createGroup reads that tag as the category id. The
 * city starts as User.currentCity or comes back from LocationActivity, and cityFromWhere looks up
 * its province in a bundled asset. createGroup checks the fields, uploads a cover thumbnail, and
 * only after a successful upload sends the create request, whose reply goes to this activity's own
 * Listener methods.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.discover.bean.EventGroupTypeChange;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.bean.Province;
import com.sysavel.android.main.discover.bean.ResultGroupType;
import com.sysavel.android.main.moments.bean.UploadResult;
import com.fastlib.app.EventObserver;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.ImageUtil;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCreateGroup extends AppCompatActivity implements View.OnClickListener,Listener{
    /**
     * Request code for LocationActivity; any other RESULT_OK result reaching onActivityResult is
     * treated as a camera or album image.
     */
    private final int REQUEST_LOCATION = 1;

    private TextView mGroupType;
    private EditText mGroupName;
    private ImageView mGroupCover;
    private EditText mGroupDetail;
    private TextView mLocation;
    private View mLocationLayout;

    /**
     * Set only in onActivityResult; while it is null, createGroup stops at the cover check.
     */
    private Uri mImageUri;
    /**
     * mCurrentProvince is derived from mCurrentCity by cityFromWhere and is never null once that
     * method has run, because it falls back to a single space.
     */
    private String mCurrentCity,mCurrentProvince;
    /**
     * Display name to category id, filled from each category-list response and never cleared, so a
     * repeated name keeps the last id seen.
     */
    private Map<String,String> mTypeAndId;
    private Gson gson = new Gson();
    /**
     * Kept so that a fresh picker can dismiss the previous one before it is shown.
     */
    private PickDialogFragment pickDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in init, so the type-change callback stops writing to this
        // activity's views once it is destroyed.
        EventObserver.getInstance().unsubscribe(this);
    }

    private void init(){
        mGroupType = (TextView) findViewById(R.id.selectedType);
        mGroupName = (EditText) findViewById(R.id.groupName);
        mGroupCover = (ImageView) findViewById(R.id.cover);
        mGroupDetail = (EditText) findViewById(R.id.detail);
        mLocation = (TextView) findViewById(R.id.location);
        mLocationLayout = findViewById(R.id.locationLayout);

        mLocation.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
        findViewById(R.id.groupType).setOnClickListener(this);
        findViewById(R.id.groupCover).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        // Sets both the text and the tag, the same way the picker does, so createGroup gets a
        // category id whichever path chose the type.
        EventObserver.getInstance().subscribe(this, EventGroupTypeChange.class, new EventObserver.OnLocalEvent() {
            @Override
            public void onEvent(Object subEvent) {
                EventGroupTypeChange event = (EventGroupTypeChange) subEvent;
                GroupType gt = event.getType();
                mGroupType.setText(gt.name);
                mGroupType.setTag(gt.id);
            }
        });

        //定位图标
        Drawable d = mLocation.getCompoundDrawables()[2].mutate();
        // The right-hand compound drawable (index 2) is mutated before wrapping, so the tint does
        // not change the shared state of other drawables loaded from the same resource. setBounds
        // is required because setCompoundDrawables uses the bounds as given.
        Drawable wrapDrawable = DrawableCompat.wrap(d);
        wrapDrawable.setBounds(0, 0, wrapDrawable.getIntrinsicWidth(), wrapDrawable.getIntrinsicHeight());
        mLocation.setCompoundDrawables(null,null,wrapDrawable,null);
        DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.text_grey_second2));

        // cityFromWhere must run after the views are found, because it writes the city into
        // mLocation and fills mCurrentProvince for the create request.
        mCurrentCity = User.currentCity;
        cityFromWhere();
        mTypeAndId = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.groupType:
                showGroupType();
                break;
            case R.id.groupCover:
                // Index 0 opens the camera and any other index opens the album. Either result
                // comes back through onActivityResult with a request code other than
                // REQUEST_LOCATION.
                FastDialog2.showListDialog(new String[]{"拍照", "相册"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0)
                            ImageUtil.openCamera(ActivityCreateGroup.this);
                        else
                            ImageUtil.openAlbum(ActivityCreateGroup.this);
                    }
                });
                break;
            case R.id.rightText:
                createGroup();
                break;
            case R.id.location:
                startActivityForResult(new Intent(this, LocationActivity.class),REQUEST_LOCATION);
                break;
            // No break here: commit writes the city into the location text and then falls into the
            // cancel case, so both buttons hide the location layout.
            case R.id.commit:
                mLocation.setText(mCurrentCity);
            case R.id.cancel:
                mLocationLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK, for example when the user backs out, leaves the current
        // city and cover unchanged.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_LOCATION){
                mCurrentCity = data.getStringExtra("city");
                cityFromWhere();
            }else{
                // Every request code except REQUEST_LOCATION is passed to ImageUtil to resolve the
                // picked or captured image into a Uri, which createGroup later requires.
                mImageUri = ImageUtil.getImageFromActive(this,requestCode, resultCode, data);
                mGroupCover.setImageURI(mImageUri);
            }
        }
    }

    /**
     * Requests the category list each time the type row is tapped. A picker appears only when the
     * status is 200 and the result list is present. A parse failure is only logged, and a network
     * error also shows a toast.
     */
    private void showGroupType(){
        Request request = new Request("http://api.example/Group/GetGroupCateList");
        request.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                try {
                    ResultGroupType rgt = gson.fromJson(result,ResultGroupType.class);
                    if(rgt.status == 200 && rgt.result!=null){
                        List<String> list = new ArrayList<String>();
                        // Each category name goes into the picker list and into mTypeAndId, so a
                        // selection can be turned back into its id.
                        for(GroupType gt:rgt.result) {
                            list.add(gt.name);
                            mTypeAndId.put(gt.name,gt.id);      //名称到id的映射
                        }
                        if(pickDialog!=null)
                            pickDialog.dismiss();
                        pickDialog = PickDialogFragment.newInstance(list);
                        pickDialog.setListener(new PickDialogFragment.Listener() {
                            @Override
                            public void onSelected(List<String> list, int index, String selected) {
                                mGroupType.setText(selected);
                                // The tag holds the id found by name, which is later sent as
                                // catid.
                                mGroupType.setTag(mTypeAndId.get(selected));
                            }
                        });
                        pickDialog.show(getSupportFragmentManager(), "groupType");
                    }
                } catch (JsonParseException e) {
                    System.out.println("解析团类型时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                System.out.println("请求团类型时网络错误:"+error);
                N.showShort(ActivityCreateGroup.this,getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(request);
    }

    /**
     * Builds a city-to-province map from the bundled LocList.json on every call, then looks up
     * mCurrentCity in it. For example, a province entry whose city list has two names maps both
     * names to that province. A city listed under two provinces keeps the one read later. If
     * reading or parsing fails, the map stays empty.
     */
    private void cityFromWhere(){
        Map<String, String> map = new HashMap<>();
        Type type =  new TypeToken<List<Province>>(){}.getType();
        try {
            InputStream in = getAssets().open("LocList.json");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len;
            // Copies the asset in 1024-byte chunks until read returns -1, then parses the
            // collected text as a list of Province.
            while((len=in.read(temp))!=-1){
                baos.write(temp, 0, len);
            }
            List<Province> list = gson.fromJson(baos.toString(),type);
            for (Province province : list) {
                // A province without a city list adds nothing to the map.
                if (province.city != null) {
                    for (Province.City child : province.city) {
                        map.put(child.name,province.name);
                    }
                }
            }
            in.close();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        mCurrentProvince = map.get(mCurrentCity);
        // Falls back to a single space when the city is null or is not in the asset, so the create
        // request still carries a province value.
        if(mCurrentProvince == null)
            mCurrentProvince = " ";
        mLocation.setText(mCurrentCity);
    }

    /**
     * Checks the fields in order: name, description, type text, then cover. The first one that is
     * missing shows a snackbar anchored on that field and stops. The type check uses the visible
     * text, not the tag.
     */
    private void createGroup(){
        final String name = mGroupName.getText().toString();
        final String detail = mGroupDetail.getText().toString();
        final String type = mGroupType.getText().toString();

        if(TextUtils.isEmpty(name)){
            N.showSnackbarShort(mGroupName,"团名不能为空");
            return;
        }else if(TextUtils.isEmpty(detail)){
            N.showSnackbarShort(mGroupDetail,"团介绍不能为空");
            return;
        }else if(TextUtils.isEmpty(type)){
            N.showSnackbarShort(mGroupType,"类型未选择");
            return;
        }else if(mImageUri == null){
            N.showSnackbarShort(mGroupCover,"团头像不能为空");
            return;
        }
        // First request uploads the cover. The create request is built only inside this request's
        // success callback, once the uploaded image reference is known.
        Request r = new Request("http://api.example/UserGroup/upload");
        r.put("key", AccountController.get(this).getUser().getJpushalias());
        try {
            // Sends a thumbnail built from the picked image's path with the arguments 120 and 90.
            // An IOException shows a snackbar and returns before any network call.
            r.put("filedata",ImageUtil.getThumbImageFile(ImageUtil.getImagePath(this,mImageUri),"",120,90));
        } catch (IOException e) {
            e.printStackTrace();
            N.showSnackbarShort(mGroupCover,"团头像处理失败");
            return;
        }
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request r, String result) {
                UploadResult ur;
                try {
                    //解析头像上传结果
                    ur = gson.fromJson(result,UploadResult.class);
                    // On success, ur.source becomes the pic parameter of the create request.
                    // Otherwise the server's message is shown on the type field and nothing is
                    // created.
                    if(ur.success) {
                        //创建团
                        Request request = new Request("http://api.example/UserGroup/CreateGroup");
                        request.put("key", AccountController.get(ActivityCreateGroup.this).getUser().getJpushalias());
                        request.put("name", name);
                        request.put("description", detail);
                        request.put("province", mCurrentProvince);
                        request.put("city", mCurrentCity);
                        // catid is the tag written by the picker or by the type-change event.
                        request.put("catid", (String) mGroupType.getTag());
                        request.put("pic", ur.source);
                        // The create reply is handled by this activity's onResponseListener and
                        // onErrorListener below, not by an anonymous listener.
                        request.setListener(ActivityCreateGroup.this);
                        NetQueue.getInstance().netRequest(request);
                    }else{
                        N.showSnackbarShort(mGroupType,ur.message);
                    }
                } catch (JsonParseException e) {
                    System.out.println("解析上传运动团头像时异常:"+e.getMessage());
                }
            }

            @Override
            public void onErrorListener(Request r, String error) {
                System.out.println("上传运动团头像时异常:"+error);
                N.showShort(ActivityCreateGroup.this,getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(r);
    }

    @Override
    public void onResponseListener(Request r, String result) {
        Gson gson = new Gson();
        try {
            // On status 200, adds one to the stored user's group count, saves the account, shows
            // br.result and closes the screen. Any other status shows errstring and keeps the form
            // open. A parse failure is only logged.
            BaseResult br = gson.fromJson(result,BaseResult.class);
            if (br.status == 200) {
                User user = AccountController.get(getApplicationContext()).getUser();
                user.setGroupnum(user.getGroupnum() + 1);
                AccountController.get(getApplicationContext()).setAccount(user);
                N.showShort(this, br.result);
                finish();
            }else{
                N.showShort(this,br.errstring);
            }
        } catch (JsonParseException e) {
            System.out.println("解析创建运动团返回时异常:"+e.getMessage());
        }
    }

    @Override
    public void onErrorListener(Request r, String error) {
        System.out.println("创建运动团时异常:"+error);
        N.showShort(this,getString(R.string.error_net));
    }
}
