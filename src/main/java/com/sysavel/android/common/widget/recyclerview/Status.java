/*
 * Holds a footer status for a module: one current status code, one message per code, and the
 * module to notify when the status changes.
 */
package com.sysavel.android.common.widget.recyclerview;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态
 */
public class Status {
    public static final int STATUS_FIRST=0;
    public static final int STATUS_MORE=1;
    public static final int STATUS_NOT_MORE=2;
    public static final int STATUS_MORE_LOADING=3;
    public static final int STATUS_MORE_ERROR=4;

    private int mCurrentStatus;
    private Map<Integer,CharSequence> mMessageMap;
    private ModuleAdapter.Module<Status> mModule;

    public Status(ModuleAdapter.Module<Status> module){
        // -1 matches none of the constants, so getCurrentMessage returns null until
        // setCurrentStatus is called.
        mCurrentStatus=-1;
        mMessageMap=new HashMap<>();
        mModule=module;
    }

    /**
     * A second put for the same code replaces its message.
     */
    public void put(int status,CharSequence message){
        mMessageMap.put(status,message);
    }

    public void setCurrentStatus(int status){
        mCurrentStatus=status;
        // The module is told to redraw the item for this object, so the footer shows the new
        // message.
        mModule.notifyItemChange(this);
    }

    public int getCurrentStatus(){
        return mCurrentStatus;
    }

    public CharSequence getCurrentMessage(){
        return mMessageMap.get(mCurrentStatus);
    }
}
