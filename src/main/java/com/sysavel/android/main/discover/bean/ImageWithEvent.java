/*
 * Pairs an image string with the click listener for it. The no-argument constructor leaves both
 * null until they are assigned.
 */
package com.sysavel.android.main.discover.bean;

import android.view.View;

/**
 * 封装图片和点击事件
 */
public class ImageWithEvent {
    public String image;
    public View.OnClickListener listener;

    public ImageWithEvent(){

    }

    public ImageWithEvent(String image,View.OnClickListener listener){
        this.image=image;
        this.listener=listener;
    }
}
