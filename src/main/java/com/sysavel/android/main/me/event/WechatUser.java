/*
 * Public-field holder for a WeChat profile together with an error code and message; every string
 * field starts null.
 */
package com.sysavel.android.main.me.event;

public class WechatUser {
    /**
     * Starts at -1 rather than 0, so a field that was never assigned reads as -1.
     */
    public int errcode=-1;
    public String errmsg;
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
}
