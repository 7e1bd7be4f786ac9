/*
 * Lets the signed-in user change their password. ButterKnife.bind fills the three password fields
 * and the submit button, then one shared TextWatcher on the two new-password fields enables the
 * button only while both hold at least six characters. Tapping submit passes the old, new and
 * repeated passwords, plus the value of user.getJpushalias(), to UserService.changePassword on a
 * new thread. A loading dialog stays up until the result comes back on the main thread. The
 * activity then finishes on success or passes the error text to T.show.
 */
package com.sysavel.android.main.me.setting.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.old_password_edit)
    DeleteEditText oldPasswordEdit;
    @BindView(R.id.new_password_edit)
    DeleteEditText newPasswordEdit;
    @BindView(R.id.new_repassword_edit)
    DeleteEditText newRepasswordEdit;
    @BindView(R.id.reset_password_view)
    AppCompatButton resetPasswordView;

    /**
     * Created once per activity instance, when the field is initialised.
     */
    private UserService mUserService = Server.create(UserService.class);
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit of either new-password field. Only the lengths are checked:
            // equality and the old password are left to the server. Example: new "abcdef" with
            // repeat "abc" gives lengths 6 and 3, so the button is disabled.
            resetPasswordView.setEnabled(newRepasswordEdit.length() >= 6 && newPasswordEdit.length() >= 6);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_setting_password_change_act);
        // Must come before addTextChangedListener, because the bound fields are null until bind
        // assigns them.
        ButterKnife.bind(this);

        newPasswordEdit.addTextChangedListener(textWatcher);
        newRepasswordEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher attached in onCreate, so the fields stop calling into it after
        // destroy.
        newPasswordEdit.removeTextChangedListener(textWatcher);
        newRepasswordEdit.removeTextChangedListener(textWatcher);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 重设密码
     */
    @OnClick(R.id.reset_password_view)
    public void onClick() {
        // When there is no user, the click does nothing: no dialog is shown and no request is
        // sent.
        User user = AccountController.get(this).getUser();

        if (user != null) {
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String newRePassword = newRepasswordEdit.getText().toString();

            // Shown before subscribing, so both the result callback and the error callback must
            // dismiss it.
            LoadingDialog.showLoading(getSupportFragmentManager());

            // The request runs on a new thread, and its result is delivered on the main thread,
            // where the dialog and the activity can be touched.
            mUserService
                    .changePassword(user.getJpushalias(), oldPassword, newPassword, newRePassword)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> stringResult) {
                            LoadingDialog.dismiss(getSupportFragmentManager());

                            if (stringResult.isSuccess()) {
                                // On success, finish is requested first and the server's result
                                // text is then passed to T.show with this activity as context.
                                finish();
                                T.show(ChangePasswordActivity.this, stringResult.getResult());
                            } else {
                                T.show(ChangePasswordActivity.this, stringResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A thrown error (network or parsing) lands here instead of the result
                            // callback, so the dialog is dismissed here as well.
                            T.show(ChangePasswordActivity.this, "发送请求时发生了异常");
                            LoadingDialog.dismiss(getSupportFragmentManager());
                        }
                    });
        }
    }
}
