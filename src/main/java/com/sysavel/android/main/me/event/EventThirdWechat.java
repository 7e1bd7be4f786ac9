/*
 * Wraps the WechatUser given at construction and exposes it through getWechatUser; nothing in the
 * class reassigns it.
 */
package com.sysavel.android.main.me.event;

/**
 * @desc 第三方微信登录或者分享结束后回调此对象
 */
public class EventThirdWechat {
    private WechatUser user;

    public EventThirdWechat(WechatUser user){
        this.user=user;
    }

    public WechatUser getWechatUser() {
        return user;
    }
}
