/*
 * Plain holder for QQ profile strings; every field is public and mutable, and each starts null
 * until something assigns it.
 */
package com.sysavel.android.main.me.event;

/**
 * @desc QQ获取到的用户信息
 */
public class QQUser {
    public String openId;
    public String nickname;
    public String avatar;
    public String province;
    public String city;
    public String gender;
}
