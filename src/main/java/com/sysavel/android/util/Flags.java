package com.sysavel.android.util;

/**
 * 全局标致
 */
public interface Flags {
    /**Message.what:俱乐部加入成功*/
    int WHAT_CLUB_JOIN = 1001;

    /**Message.what:登陆账号改变*/
    int WHAT_ACCOUNT_LOGIN_STATUS = 1002;


}
