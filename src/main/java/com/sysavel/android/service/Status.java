package com.sysavel.android.service;

/**
 * Sport lifecycle states. SportController starts in STOP and switches through changeStatus.
 */
public enum Status {
    WORK,//正在工作
    PAUSE,//暂停
    STOP,//停止
}
