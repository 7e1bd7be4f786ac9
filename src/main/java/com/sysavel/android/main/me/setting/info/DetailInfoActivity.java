/*
 * Shows the logged-in user's sex, real name, ID-card number, phone and ID-card picture, and lets
 * the user change them. Real name, ID number and phone are edited in ModifyUserFieldActivity. Sex
 * is changed in place through a two-item dialog and a modifyUserInfo call. The ID picture goes
 * from camera or album, to crop, to upload. That photo flow spans several onActivityResult rounds,
 * so the Uris each step needs are kept in requestExtra, keyed by request code, and saved across
 * recreation. The screen is refilled when AccountController reports a login change and closes on
 * logout.
 */
package com.sysavel.android.main.me.setting.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.util.PhotoUtil;
import com.sysavel.android.util.T;
import com.sysavel.android.util.UriUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens to AccountController from onCreate to onDestroy so that onStatus can refresh or close
 * the screen.
 */
public class DetailInfoActivity extends AppCompatActivity implements AccountController.AccountStatusListener {

    @BindView(R.id.id_pic_img)
    ImageView idPicImg;

    @BindView(R.id.real_tv)
    TextView realTv;

    @BindView(R.id.sex_tv)
    TextView sexTv;

    @BindView(R.id.id_tv)
    TextView idTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Bundle key under which requestExtra is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String SAVE_URIS = "uris";

    /**
     * Maps a request code to the Uri its onActivityResult branch needs: under CAMERA_REQUEST_CODE
     * the file the camera writes to, and under CROP_REQUEST_CODE the file the crop writes to. It
     * is saved with the instance state because the activity can be recreated while the camera or
     * crop screen is in front.
     */
    HashMap<Integer,Object> requestExtra = new HashMap<>();

    /**
     * The album, camera and crop request codes drive the switch in onActivityResult, and the
     * camera and crop codes also serve as requestExtra keys.
     */
    private static final int ALBUM_REQUEST_CODE = 0x01;

    private static final int CAMERA_REQUEST_CODE = 0x02;

    private static final int CROP_REQUEST_CODE = 0x03;

    private AccountController mAccountController;

    /**
     * Set once when the activity object is built and shared by the sex change and the picture
     * upload.
     */
    private UserService mUserService = Server.getUserService();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation this restores the pending camera and crop Uris, so a result that arrives
        // after a restart still finds its file.
        if (savedInstanceState != null){
            // The cast is unchecked, but onSaveInstanceState stores this very HashMap under
            // SAVE_URIS.
            HashMap<Integer,Object> uris = (HashMap<Integer, Object>) savedInstanceState.getSerializable(SAVE_URIS);
            if (uris != null){
                requestExtra.putAll(uris);
            }
        }

        // Passing the application context means the controller is not handed this activity's own
        // context.
        mAccountController = AccountController.get(this.getApplicationContext());

        setContentView(R.layout.me_setting_info_detail_act);
        ButterKnife.bind(this);

        // The fields are filled only when someone is logged in; otherwise they keep whatever the
        // layout shows.
        if (mAccountController.hasLogined()){
            User user = mAccountController.getUser();

            sexTv.setText(user.getSex());
            realTv.setText(user.getRealname());
            idTv.setText(user.getIdcardnum());
            phoneTv.setText(user.getTelphone());

            // Server.getImageUrl turns the stored picture value into a URL that Glide can load.
            Glide.with(this).load(Server.getImageUrl(user.getIdcardpic())).into(idPicImg);
        }

        // Subscribing after the views are bound matters because onStatus writes to them; the
        // subscription is removed again in onDestroy.
        mAccountController.subscribeLoginState(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the subscribe in onCreate, so the controller stops calling onStatus on a
        // destroyed activity.
        mAccountController.unsubscribeLoginState(this);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v){
        finish();
    }

    /**
     * Opens ModifyUserFieldActivity for the tapped row, passing the field key under FIELD and the
     * current value under VALUE. When no one is logged in, it sends the user to login instead.
     */
    @OnClick({R.id.real_name_view,R.id.id_view,R.id.tel_phone_view})
    public void onFieldClick(View view){
        if (mAccountController.hasLogined()){

            User user = mAccountController.getUser();

            Intent intent = new Intent(this, ModifyUserFieldActivity.class);
            // Each case below replaces this extra, since putExtra with the same key overwrites the
            // earlier value.
            intent.putExtra(ModifyUserFieldActivity.FIELD,ModifyUserFieldActivity.NICKNAME);

            switch (view.getId()){
                case R.id.real_name_view :{
                    intent.putExtra(ModifyUserFieldActivity.FIELD, ModifyUserFieldActivity.REALNAME);
                    intent.putExtra(ModifyUserFieldActivity.VALUE,user.getRealname());
                    break;
                }
                case R.id.id_view:{
                    intent.putExtra(ModifyUserFieldActivity.FIELD,ModifyUserFieldActivity.IDENTITY);
                    intent.putExtra(ModifyUserFieldActivity.VALUE,user.getIdcardnum());
                    break;
                }
                case R.id.tel_phone_view:{
                    intent.putExtra(ModifyUserFieldActivity.FIELD, ModifyUserFieldActivity.PHONE);
                    intent.putExtra(ModifyUserFieldActivity.VALUE,user.getTelphone());
                    break;
                }
            }

            startActivity(intent);
        }else {
            mAccountController.toLogin(this);
        }
    }

    /**
     * Offers two choices: index 0 captures a photo with the camera and index 1 picks one from the
     * album. Both finish in onActivityResult.
     */
    @OnClick(R.id.id_pic_view)
    public void onIdPicClick(){
        new AlertDialog.Builder(this,R.style.MessageDialog)
                .setTitle("选择身份证图片")
                .setItems(new CharSequence[]{"拍照","从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0 : {
                                // The camera writes its image into this new cache file, and the
                                // Uri is stored under CAMERA_REQUEST_CODE so onActivityResult can
                                // read it back.
                                Uri uri = Uri.fromFile(CacheManager.createImageCacheFile(getApplicationContext()));
                                PhotoUtil.openCamera(DetailInfoActivity.this,CAMERA_REQUEST_CODE,uri);
                                requestExtra.put(CAMERA_REQUEST_CODE,uri);
                                break;
                            }
                            case 1 : {
                                // The album returns the picked image's Uri in the result Intent,
                                // so nothing needs storing here.
                                PhotoUtil.openAlbum(DetailInfoActivity.this,ALBUM_REQUEST_CODE);
                                break;
                            }
                        }

                    }
                }).show();
    }

    /**
     * Lets the user pick sex from two items, index 0 or 1. It sends only the sex argument to
     * modifyUserInfo and passes null for every other field.
     */
    @OnClick(R.id.sex_view)
    public void onSexClick(View view){
        new AlertDialog.Builder(this,R.style.MessageDialog)
                .setTitle("请选择您的性别")
                .setItems(new CharSequence[]{"男","女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sex;
                        if (which == 0){
                            sex = "男";
                        }else {
                            sex = "女";
                        }
                        if (mAccountController.hasLogined()){
                            User user = mAccountController.getUser();
                            // Skips the request when the chosen value equals the current one;
                            // TextUtils.equals also counts two nulls as equal.
                            if (!TextUtils.equals(user.getSex(),sex)){
                                LoadingDialog.showLoading(getSupportFragmentManager());
                                // The call runs on a new thread, and its result is delivered on
                                // the main thread so the callbacks can touch views and dialogs.
                                mUserService.modifyUserInfo(user.getJpushalias(),null,null,null
                                        ,sex,null,null,null,null, null)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Result<User>>() {
                                            @Override
                                            public void call(Result<User> userResult) {
                                                LoadingDialog.dismiss(getSupportFragmentManager());
                                                if (userResult.isSuccess()){
                                                    // The stored account is replaced with the server's
                                                    // copy, and the label shows the sex the server
                                                    // returned.
                                                    mAccountController.setAccount(userResult.getResult());
                                                    sexTv.setText(userResult.getResult().getSex());
                                                }else {
                                                    T.show(DetailInfoActivity.this,userResult.getErr());
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                LoadingDialog.dismiss(getSupportFragmentManager());
                                                T.show(DetailInfoActivity.this,"修改失败");
                                            }
                                        });
                            }
                        }
                    }
                }).show();
    }

    /**
     * Drives the picture pipeline. An album or camera result leads to a crop into a fresh cache
     * file, and the crop result leads to uploadIdPic. A result other than RESULT_OK, or one that
     * arrives with no logged-in user, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        User user = AccountController.get(this).getUser();
        if (user != null && resultCode == RESULT_OK){
            Uri outUri;
            switch (requestCode){
                case ALBUM_REQUEST_CODE: {
                    // For the album, the picked image's Uri comes from the result Intent.
                    Uri uri = data.getData();
                    // 裁剪后图片的保存
                    outUri = Uri.fromFile(CacheManager.createImageCacheFile(this.getApplicationContext()));
                    // 跳转到独立的裁剪界面
                    PhotoUtil.crop(this,CROP_REQUEST_CODE,uri,outUri);
                    // Stored so the CROP_REQUEST_CODE branch, possibly running in a recreated
                    // activity, knows where the crop was written.
                    requestExtra.put(CROP_REQUEST_CODE,outUri);
                    break;
                }
                case CAMERA_REQUEST_CODE:{
                    // The camera branch does not read the result Intent; it reads back the target
                    // file that onIdPicClick chose.
                    Uri uri = (Uri) requestExtra.get(CAMERA_REQUEST_CODE);
                    // 裁剪后图片的保存
                    outUri = Uri.fromFile(CacheManager.createImageCacheFile(this.getApplicationContext()));
                    // 跳转到独立的裁剪界面
                    PhotoUtil.crop(this,CROP_REQUEST_CODE,uri,outUri);
                    requestExtra.put(CROP_REQUEST_CODE,outUri);
                    break;
                }
                case CROP_REQUEST_CODE:{
                    // Reads the crop output file that one of the two branches above stored.
                    Uri uri = (Uri) requestExtra.get(CROP_REQUEST_CODE);
                    uploadIdPic(user,uri);
                    break;
                }
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putSerializable(SAVE_URIS,requestExtra);
    }

    /**
     * Sends the user's jpushalias as plain text and the cropped image as a second request body. If
     * the upload succeeds, concatMap starts modifyUserInfo with the returned source as the picture
     * argument, so the second request begins only after the first. A failed upload becomes a null
     * item, which the subscriber reports as a failure.
     */
    private void uploadIdPic(final User user, final Uri uri){
        LoadingDialog.showLoading(getSupportFragmentManager());

        // Resolves the content Uri to a filesystem path so that a File can be built for the
        // request body.
        String filePath = UriUtil.getPhotoPathFromContentUri(this,uri);
        File file = new File(filePath);

        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"),user.getJpushalias());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"),file);

        mUserService.userUpload(keyBody,fileBody)
                .concatMap(new Func1<UploadResult, Observable<Result<User>>>() {
                    @Override
                    public Observable<Result<User>> call(UploadResult uploadResult) {
                        return uploadResult.isSuccess()
                                ? mUserService.modifyUserInfo(user.getJpushalias(),null,null,null,null,null,uploadResult.getSource(),null,null,null)
                                : Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<User>>() {
                    @Override
                    public void call(Result<User> userResult) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        // A null here comes from the concatMap above and means the upload itself
                        // failed.
                        if (userResult != null && userResult.isSuccess()){
                            // Shows the local cropped file at once and keeps the current image as
                            // the placeholder while it loads, rather than fetching the server
                            // copy.
                            Glide.with(DetailInfoActivity.this).load(uri)
                                    .placeholder(idPicImg.getDrawable())
                                    .into(idPicImg);
                            AccountController.get(getApplicationContext()).setAccount(userResult.getResult());
                        }else {
                            T.show(DetailInfoActivity.this,"上传失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        T.show(DetailInfoActivity.this,"上传失败");
                    }
                });
    }

    /**
     * Called by AccountController when the login state changes. It refills every field and the
     * picture from the current user, or closes the screen when no one is logged in.
     */
    @Override
    public void onStatus(@AccountController.Status int status) {
        if (mAccountController.hasLogined()){
            User user = mAccountController.getUser();

            sexTv.setText(user.getSex());
            realTv.setText(user.getRealname());
            idTv.setText(user.getIdcardnum());
            phoneTv.setText(user.getTelphone());

            Glide.with(this).load(Server.getImageUrl(user.getIdcardpic())).into(idPicImg);
        }else {
            finish();
        }
    }
}
