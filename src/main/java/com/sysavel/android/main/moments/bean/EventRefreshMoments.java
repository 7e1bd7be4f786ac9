package com.sysavel.android.main.moments.bean;

/**
 * 通知刷新动态列表
 */
public class EventRefreshMoments {
}
