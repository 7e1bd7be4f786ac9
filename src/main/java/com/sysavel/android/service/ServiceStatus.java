/*
 * Wraps one integer code describing a service event: connect or disconnect, start and stop for
 * each of the four sports, pause or continue, and upload progress. The constants run from 1 to 15
 * with no gaps or repeats, and getStatus returns the constructor's value unchanged.
 */
package com.sysavel.android.service;

public class ServiceStatus {

    public static final int CONNECT = 1;
    public static final int DISCONNECT = 2;

    public static final int START_WALK = 3;
    public static final int START_RUN = 4;
    public static final int START_CYCLING = 5;
    public static final int START_CLIBM = 6;

    public static final int STOP_WALK = 7;
    public static final int STOP_RUN = 8;
    public static final int STOP_CYCLING = 9;
    public static final int STOP_CLIMB = 10;

    public static final int STATUS_PAUSE = 11;//暂停
    public static final int STATUS_CONTINUE = 12;//继续

    public static final int STATUS_UPLOADING = 13;//上传运动信息
    public static final int STATUS_UPLOAD_SUCCESS = 14;//上传运动信息成功
    public static final int STATUS_UPLOAD_FAILURE = 15;//上传运动信息失败

    int status;

    public ServiceStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
