/*
 * Lets the signed-in user view and edit their nickname, avatar and city. Changing the avatar
 * chains screens: the dialog opens the camera or the album, and either result goes to a crop step.
 * The cropped file is uploaded, then a second call saves the returned image on the profile. Output
 * Uris for the camera and crop steps are kept in requestExtra, keyed by request code, put into the
 * saved state and read back in onCreate. A city picked in LocationActivity is matched to a
 * province from a bundled JSON list before the profile is updated, and onResume redraws from the
 * stored account.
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
import android.view.ContextMenu;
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
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.discover.bean.Province;
import com.sysavel.android.util.PhotoUtil;
import com.sysavel.android.util.T;
import com.sysavel.android.util.UriUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseInfoActivity extends AppCompatActivity {
    /**
     * Request codes routed in onActivityResult; the camera and crop codes are also the keys into
     * requestExtra.
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    private static final int REQUEST_CITY = 10;

    /**
     * Bundle key under which requestExtra is saved and restored.
     */
    private static final String SAVE_URIS = "uris";

    @BindView(R.id.nickname_tv) TextView nicknameTv;
    @BindView(R.id.head_img) ImageView mHeadView;
    @BindView(R.id.city_tv) TextView cityTv;

    UserService mUsersService = Server.create(UserService.class);

    private AccountController accountController;

    /**
     * Maps a request code to the output Uri made for that request, because onActivityResult reads
     * the output location from here, not from the returned Intent. A later request with the same
     * code overwrites the entry, and entries are never removed.
     */
    HashMap<Integer, Object> requestExtra = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on onSaveInstanceState having stored this same HashMap under
        // SAVE_URIS.
        if (savedInstanceState != null) {
            HashMap<Integer, Object> uris = (HashMap<Integer, Object>) savedInstanceState.getSerializable(SAVE_URIS);
            if (uris != null) {
                requestExtra.putAll(uris);
            }
        }
        accountController = AccountController.get(this);
        setContentView(R.layout.me_setting_info_base_act);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on every resume picks up edits from other screens such as
        // ModifyUserFieldActivity, which is started without expecting a result.
        refresh();
    }

    private void refresh() {
        User user = AccountController.get(getApplicationContext()).getUser();
        if (user != null) {
            // Equal names are shown once. Province "A" with city "A" shows "A", while "A" with "B"
            // shows "A·B". TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(user.getProvince(), user.getCity())) {
                cityTv.setText(String.format("%s", user.getCity()));
            } else {
                cityTv.setText(String.format("%s·%s", user.getProvince(), user.getCity()));
            }

            nicknameTv.setText(user.getUsername());
            // The default head drawable is shown while loading and on error, and the image is
            // cropped to a circle.
            Glide.with(this)
                    .load(Server.getImageUrl(user.getHeadpic()))
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .crossFade()
                    .into(mHeadView);
        }
    }


    @OnClick(R.id.edit_nickname_view) public void onEditNicknameClick(View v){
        // Without a login there is no user to read, so the user is sent to log in instead.
        if (accountController.hasLogined()) {
            User user = accountController.getUser();

            Intent intent = new Intent(this, ModifyUserFieldActivity.class);
            intent.putExtra("field", "nickname");
            intent.putExtra("value", user.getUsername());
            startActivity(intent);
        } else {
            accountController.toLogin(this);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @OnClick(R.id.edit_head_view) public void onEditHeadClick(View v) {
        new AlertDialog.Builder(this, R.style.MessageDialog)
                .setTitle("选择新的头像")
                .setItems(
                        new CharSequence[]{"拍照", "从相册选择"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        // The capture file is created first and its Uri stored
                                        // under CAMERA_REQUEST_CODE, so the result handler can
                                        // find the photo to crop.
                                        Uri uri = Uri.fromFile(CacheManager.createImageCacheFile(getApplicationContext()));
                                        PhotoUtil.openCamera(BaseInfoActivity.this, CAMERA_REQUEST_CODE, uri);
                                        requestExtra.put(CAMERA_REQUEST_CODE, uri);
                                        break;
                                    }
                                    case 1: {
                                        // No output Uri is stored for the album, because the
                                        // picked image comes back in the result Intent's data.
                                        PhotoUtil.openAlbum(BaseInfoActivity.this, ALBUM_REQUEST_CODE);
                                        break;
                                    }
                                }
                            }
                        })
                .show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVE_URIS, requestExtra);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All results are ignored without a signed-in user, since the upload and profile calls
        // need the user's alias.
        User user = AccountController.get(this).getUser();
        if (user == null) {
            return;
        }
        // Cancelled requests change nothing and leave any stored Uri in requestExtra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_REQUEST_CODE: {
                    Uri uri = data.getData();

                    // Album and camera results both feed the same crop step, which writes to a
                    // fresh cache file whose Uri is stored under CROP_REQUEST_CODE.
                    Uri outUri = Uri.fromFile(CacheManager.createImageCacheFile(getApplicationContext()));

                    PhotoUtil.crop(this, CROP_REQUEST_CODE, uri, outUri);
                    requestExtra.put(CROP_REQUEST_CODE, outUri);
                    break;
                }
                case CAMERA_REQUEST_CODE: {
                    // The photo is read back from the Uri stored when the camera was opened.
                    Uri uri = (Uri) requestExtra.get(CAMERA_REQUEST_CODE);

                    Uri outUri = Uri.fromFile(CacheManager.createImageCacheFile(getApplicationContext()));

                    PhotoUtil.crop(this, CROP_REQUEST_CODE, uri, outUri);
                    requestExtra.put(CROP_REQUEST_CODE, outUri);
                    break;
                }
                case CROP_REQUEST_CODE: {
                    // The cropped image is at the output Uri chosen before cropping began.
                    Uri uri = (Uri) requestExtra.get(CROP_REQUEST_CODE);

                    uploadHead(user, uri);
                    break;
                }
                case REQUEST_CITY: {
                    Gson gson = new Gson();
                    // The name LocationActivity returns under the "city" extra.
                    String city = data.getStringExtra("city");
                    Map<String, String> map = new HashMap<>();

                    // Build a city -> province lookup from the bundled location list
                    Type type = new TypeToken<List<Province>>(){}.getType();
                    try {
                        // The whole asset is read into memory in 1 KB chunks before parsing. A
                        // read or parse failure leaves map empty, so the city is then used as its
                        // own province.
                        InputStream in = getAssets().open("LocList.json");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] temp = new byte[1024];
                        int len;
                        while ((len = in.read(temp)) != -1) {
                            baos.write(temp, 0, len);
                        }

                        List<Province> provinceList = gson.fromJson(baos.toString(), type);
                        // Provinces with no city list add nothing. If two provinces list the same
                        // city name, the later one in the file wins.
                        for (Province province : provinceList) {
                            if (province.city != null) {
                                for (Province.City c : province.city) {
                                    map.put(c.name, province.name);
                                }
                            }
                        }
                        in.close();
                    } catch (IOException e){
                        e.printStackTrace();
                    } catch (JsonParseException e){
                        e.printStackTrace();
                    }
                    String province = map.get(city);
                    // A city missing from the list stands in as its own province. For example, a
                    // returned "X" gives modifyCity("X", "X"), which refresh shows as just "X".
                    modifyCity(province == null ? city : province, city);
                }
            }
        }
    }

    @OnClick(R.id.edit_city_view) public void onChangeCityClick(){
        Intent intent = new Intent(this, LocationActivity.class);
        startActivityForResult(intent, REQUEST_CITY);
    }

    @OnClick(R.id.back_view) public void onBackClick(View v){
        finish();
    }


    private void uploadHead(final User user, final Uri uri)  {
        // The loading dialog is shown before any work and dismissed in both subscriber callbacks.
        LoadingDialog.showLoading(getSupportFragmentManager());


        String filePath = UriUtil.getPhotoPathFromContentUri(this, uri);
        File file = new File(filePath);

        // The user's alias goes as a plain-text part beside the image file resolved from the crop
        // Uri.
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), user.getJpushalias());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        // concatMap starts modifyUserInfo only after the upload finishes and passes the first
        // returned thumb as the last argument. A failed upload becomes a null Result, which the
        // subscriber treats as failure.
        mUsersService.userUpload(keyBody, fileBody)
                .concatMap(new Func1<UploadResult, Observable<Result<User>>>() {

                    @Override
                    public Observable<Result<User>> call(final UploadResult uploadResult) {
                        if (!uploadResult.isSuccess()) {
                            return Observable.just(null);
                        }
                        return mUsersService.modifyUserInfo(user.getJpushalias(), null, null, null, null, null, null, null, null, uploadResult.getThumbs().get(0));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<User>>() {
                    @Override
                    public void call(Result<User> userResult) {
                        LoadingDialog.dismiss(getSupportFragmentManager());

                        // On success the local cropped file is shown at once, with the current
                        // picture as placeholder while it loads, and the returned user is stored
                        // as the account.
                        if (userResult != null && userResult.isSuccess()) {
                            Glide.with(BaseInfoActivity.this)
                                    .load(uri)
                                    .placeholder(mHeadView.getDrawable())
                                    .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                                    .into(mHeadView);

                            AccountController.get(getApplicationContext()).setAccount(userResult.getResult());
                        } else {
                            T.show(BaseInfoActivity.this, "上传失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors thrown by either request end here.
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        System.out.println(true);
                        T.show(BaseInfoActivity.this, "上传失败");
                    }
                });
    }

    /**
     * 更新个人信息，暂时只提供城市时用
     */
    private void modifyCity(final String province, final String city) {
        // Returns early when neither value changed, so choosing the current city sends no request.
        final User user = accountController.getUser();
        if (TextUtils.equals(user.getProvince(), province) && TextUtils.equals(user.getCity(), city)) {
            return;
        }

        LoadingDialog.showLoading(getSupportFragmentManager());
        // Only the province and city arguments carry values; every other field is passed as null.
        mUsersService.modifyUserInfo(user.getJpushalias(), null, null, null, null, null, null, province, city, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<User>>() {
                    @Override
                    public void call(Result<User> userResult) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        if (userResult.isSuccess()) {
                            AccountController.get(getApplicationContext()).setAccount(userResult.getResult());
                            // refresh redraws from the account just stored, so the new city shows
                            // at once.
                            refresh();
                        } else {
                            T.show(BaseInfoActivity.this, userResult.getErr());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        System.out.println(true);
                        T.show(BaseInfoActivity.this, "修改失败");
                    }
                });

    }
}
