/*
 * Payment reply: a status code and the User record returned after paying.
 */
package com.sysavel.android.main.discover.bean;

import com.sysavel.android.bean.User;

/**
 * 支付成功
 */
public class PaySuccess {
    public int status;
    public User result;
}
