/*
 * Carries the QQUser passed to its constructor; there is no setter, so the value is only read
 * afterwards.
 */
package com.sysavel.android.main.me.event;

/**
 * @desc 第三方QQ登录获取到用户信息时发送此事件
 */
public class EventThirdQQ {
    private QQUser user;

    public EventThirdQQ(QQUser user){
        this.user=user;
    }

    public QQUser getUser() {
        return user;
    }
}
