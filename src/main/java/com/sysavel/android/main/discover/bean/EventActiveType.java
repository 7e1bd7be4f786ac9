/*
 * Event object that carries the GroupType chosen as an activity type; the value is set once at
 * construction and only read after that.
 */
package com.sysavel.android.main.discover.bean;

/**
 * 活动类型改变事件
 */
public class EventActiveType {
    private GroupType mActiveType;

    public EventActiveType(GroupType gy){
        mActiveType=gy;
    }

    public GroupType getActiveType() {
        return mActiveType;
    }
}
