/*
 * Event object that carries the newly chosen GroupType; the type is fixed when the event is built.
 */
package com.sysavel.android.main.discover.bean;

/**
 * 跑团类型改变事件
 */
public class EventGroupTypeChange {
    private GroupType mType;

    public EventGroupTypeChange(GroupType type){
        mType=type;
    }

    public GroupType getType() {
        return mType;
    }
}
