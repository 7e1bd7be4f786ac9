/*
 * Event object carrying a single int index, set once by the constructor.
 */
package com.sysavel.android.main.moments.bean;

/**
 * 通知删除图片
 */
public class EventRemoveImage {
    public int index;

    public EventRemoveImage(int p){
        index =p;
    }
}
