package com.sysavel.android.service;

import java.io.Serializable;

/**
 * 运动数据
 */
public class SportData implements Serializable {
    /**
     * Milliseconds are not enforced. The kind of sport that time refers to comes from sportType.
     */
    public long time;         //总时间，根据sportType可以判断是哪种运动的总时间
    public float calories;    //热量
    public long startTime;
    public long endTime;

    public float mMileage;       //里程
    /**
     * pace is the average; maxPace and minPace bound it for the session.
     */
    public long pace;         //平均配速
    public long maxPace;
    public long minPace;

    /*
     * 计步
     */
    public int step;          //步数

    /*
     * 爬山
     */
    public float height;      //高度

    /*
     * 共用
     */
    public String orbitpic; //运动轨迹图
    /**
     * Holds a SportService.Type value, the same one used by SportChange and SportController.
     */
    public int sportType;   //运动类型
}
