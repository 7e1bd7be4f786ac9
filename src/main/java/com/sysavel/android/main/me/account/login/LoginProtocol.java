package com.sysavel.android.main.me.account.login;

import com.sysavel.android.app.Protocol;

public interface LoginProtocol
{
    interface Presenter extends Protocol.Presenter<ViewCallback>
    {
        /**
         * 登录接口
         * @param username 用户名
         * @param password 密码
         */
        void login(String username, String password);

        /**
         * 第三方登录
         * @param id 唯一id
         * @param type 类型
         */
        void loginByOther(String id, int type);
    }

    interface ViewCallback extends Protocol.ViewCallback
    {
        /**
         * 已登录
         */
        void onLogined();

        /**
         * 登录开始回调
         */
        void onLoginStart();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onLoginFailure(CharSequence message);
    }
}
