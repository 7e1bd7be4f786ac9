package com.sysavel.android.bean;

/**
 *         移除group的event
 */

public class EventRemoveGroup {
}
