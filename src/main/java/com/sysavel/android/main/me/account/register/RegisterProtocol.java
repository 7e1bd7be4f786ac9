/*
 * Contract between the register screen and its presenter: the presenter runs the register and code
 * requests and reports each result through the matching success or failure method of ViewCallback.
 */
package com.sysavel.android.main.me.account.register;

import com.sysavel.android.app.Protocol;

public interface RegisterProtocol {
    interface ViewCallback extends Protocol.ViewCallback {
        /**
         * 注册成功
         */
        void onRegisterSuccess();

        /**
         * 注册失败
         */
        void onRegisterFailure(String message);

        void onRequestCodeSuccess();

        void onRequestCodeFail(String message);
    }

    interface Presenter extends Protocol.Presenter<ViewCallback> {
        void register(String username, String mobile, String password, String identifyCode);

        void getCode(String phone);
    }
}
