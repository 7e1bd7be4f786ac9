/*
 * Integer codes for messages between client and server, pause and continue requests, per-sport
 * start, stop and data messages, sport status values, and request and result command codes. Most
 * per-sport codes are offsets from two base values.
 */
package com.sysavel.android.service;

public class Constant {

    /**
     * 绑定服务
     */
    public static final int MSG_TYPE_FROM_CLIENT = 100;//客户端发出
    public static final int MSG_TYPE_FROM_SERVER = 101;//服务端发出

    /**
     * These are the bases for the sport codes below. Client codes add to 1 and server codes add to
     * 2, so MSG_START_STEP_FROM_CLIENT is 1+10=11 and MSG_START_STEP_FROM_SERVER is 2+11=13.
     */
    public static final int MSG_FROM_CLIENT = 1;//客户端发出
    public static final int MSG_FROM_SERVER = 2;//服务端发出
    public static final int MSG_BIND_FROM_CLIENT = 0;

    /**
     * 暂停与继续
     */
    public static final int MSG_PAUSE_FROM_CLIENT = 1000;
    public static final int MSG_CONTINUE_FROM_CLIENT = 1001;

    /**
     * 计步器
     */
    public static final int MSG_START_STEP_FROM_CLIENT = MSG_FROM_CLIENT + 10;
    public static final int MSG_STOP_STEP_FROM_CLIENT = MSG_FROM_CLIENT + 11;
    public static final int MSG_STOP_STEP_FROM_SERVER = MSG_FROM_SERVER + 12;
    public static final int MSG_STEP_FROM_CLIENT = MSG_FROM_CLIENT + 16;
    public static final int MSG_STEP_FROM_SERVER = MSG_FROM_SERVER + 14;
    public static final int MSG_START_STEP_FROM_SERVER = MSG_FROM_SERVER + 11;

    /**
     * 跑步
     */
    public static final int MSG_START_RUN_FROM_CLIENT = MSG_FROM_CLIENT + 20;
    public static final int MSG_STOP_RUN_FROM_CLIENT = MSG_FROM_CLIENT + 21;
    public static final int MSG_RUN_FROM_CLIENT = MSG_FROM_CLIENT + 26;
    public static final int MSG_START_RUN_FROM_SERVER = MSG_FROM_SERVER + 21;
    public static final int MSG_STOP_RUN_FROM_SERVER = MSG_FROM_SERVER + 22;
    public static final int MSG_RUN_FROM_SERVER= MSG_FROM_SERVER + 24;

    /**
     * 骑行
     */
    public static final int MSG_START_CYCLING_FROM_CLIENT = MSG_FROM_CLIENT + 30;
    public static final int MSG_STOP_CYCLING_FROM_CLIENT = MSG_FROM_CLIENT + 31;
    public static final int MSG_CYCLING_FROM_CLIENT = MSG_FROM_CLIENT + 36;
    public static final int MSG_START_CYCLING_FROM_SERVER = MSG_FROM_SERVER + 31;
    public static final int MSG_STOP_CYCLING_FROM_SERVER = MSG_FROM_SERVER + 32;
    public static final int MSG_CYCLING_FROM_SERVER = MSG_FROM_SERVER + 34;

    /**
     * 爬山
     */
    public static final int MSG_START_CLIMB_FROM_CLIENT = MSG_FROM_CLIENT + 40;
    public static final int MSG_STOP_CLIMB_FROM_CLIENT = MSG_FROM_CLIENT + 41;
    public static final int MSG_CLIMB_FROM_CLIENT = MSG_FROM_CLIENT + 46;
    public static final int MSG_START_CLIMB_FROM_SERVER = MSG_FROM_SERVER + 41;
    public static final int MSG_STOP_CLIMB_FROM_SERVER = MSG_FROM_SERVER + 42;
    public static final int MSG_CLIMB_FROM_SERVER = MSG_FROM_SERVER + 44;

    /**
     * Sport states numbered 1 to 3, separate from the Status enum.
     */
    public static final int STATUS_PAUSED = 1;//运动暂停
    public static final int STATUS_ACTIVE = 2;//正在运动
    public static final int STATUS_STOPED = 3;//运动停止

    public static final int CMD_REQUEST_STATUS = 101;
    /**
     * Each result code is the negative of its request code: 101 gives -101, and 102 below gives
     * -102.
     */
    public static final int CMD_RESULT_STATUS = -CMD_REQUEST_STATUS;

    public static final int CMD_REQUEST_STOP_SPORT = 102;
    public static final int CMD_RESULT_STOP_SPORT = -CMD_REQUEST_STOP_SPORT;

    public static final int REQUEST_SERVER = 3;
}
