/*
 * Edits one user text field, chosen by the FIELD extra (nickname, real name, ID number or phone),
 * starting from the value in the VALUE extra. On save, only the chosen field is filled and sent to
 * modifyUserInfo, and the other field arguments stay null. A successful reply replaces the stored
 * account and closes the screen. A server error is shown through T.show, and the screen stays
 * open.
 */
package com.sysavel.android.main.me.setting.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.util.T;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModifyUserFieldActivity extends AppCompatActivity {

    /**
     * Built in the constructor through Server.create(UserService.class).
     */
    private UserService mUserService;

    /**
     * These are the Intent extra keys FIELD and VALUE, plus the values FIELD accepts. Callers such
     * as DetailInfoActivity set them before starting this screen.
     */
    public static final String FIELD = "field";
    public static final String REALNAME = "realname";
    public static final String NICKNAME = "nickname";
    public static final String IDENTITY = "identity";
    public static final String PHONE = "phone";
    public static final String VALUE = "value";

    @BindView(R.id.title_tv)
    TextView mTitleView;

    @BindView(R.id.field_edit)
    DeleteEditText fieldEdit;

    public ModifyUserFieldActivity() {
        mUserService = Server.create(UserService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_setting_info_base_modify_user_info_act);
        ButterKnife.bind(this);

        // The switch below needs FIELD to be set, because switching on a null String throws. VALUE
        // may be absent, which leaves the edit box empty.
        String type = getIntent().getStringExtra(FIELD);
        String value = getIntent().getStringExtra(VALUE);

        fieldEdit.setText(value);

        switch (type){
            case NICKNAME: {
                mTitleView.setText("修改昵称");
                break;
            }
            case REALNAME : {
                mTitleView.setText("修改真实姓名");
                break;
            }
            case IDENTITY: {
                mTitleView.setText("修改身份证号");
                break;
            }
            case PHONE:
                mTitleView.setText("修改联系方式");
                // Only the phone field limits input to numbers.
                fieldEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @OnClick(R.id.save_view)
    public void onSaveClick(View v){

        // The field key is read again from the Intent, so the save uses the same field shown in
        // onCreate.
        String type = getIntent().getStringExtra(FIELD);

        String username = null;
        String realname = null;
        String cardnum = null;
        String phone = null;

        // Exactly one of the four locals gets the edit text. An unknown FIELD value closes the
        // screen without saving.
        switch (type){
            case NICKNAME: {
                username = fieldEdit.getText().toString();
                break;
            }
            case REALNAME : {
                realname = fieldEdit.getText().toString();
                break;
            }
            case IDENTITY: {
                cardnum = fieldEdit.getText().toString();
                break;
            }
            case PHONE:{
                phone = fieldEdit.getText().toString();
                break;
            }
            default:
                finish();
                return;
        }

        User user = AccountController.get(this).getUser();

        // Sends only when someone is logged in. For a nickname, an unchanged value skips the
        // request: if the user's name is "abc" and the box still says "abc", the screen just
        // closes. The other three fields are sent even when unchanged, because their username
        // local stays null.
        if (user != null && (username == null || !TextUtils.equals(username,user.getUsername()))){
            mUserService.modifyUserInfo(user.getJpushalias(),phone,username,realname,null,cardnum,null,null,null, null)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<User>>() {
                        @Override
                        public void call(Result<User> userResult) {
                            LoadingDialog.dismiss(getSupportFragmentManager());
                            if (userResult.isSuccess()){
                                AccountController.get(getApplicationContext()).setAccount(userResult.getResult());
                                finish();
                            }else {
                                T.show(ModifyUserFieldActivity.this,userResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LoadingDialog.dismiss(getSupportFragmentManager());
                            T.show(ModifyUserFieldActivity.this,"发送请求时发生了意外错误");
                        }
                    });

            LoadingDialog.showLoading(getSupportFragmentManager());
        }else {
            finish();
        }
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v){
        finish();
    }
}
