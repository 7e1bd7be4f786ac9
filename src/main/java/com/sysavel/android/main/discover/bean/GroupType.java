/*
 * Id and name pair for a category. It is carried by the type-change events and listed by
 * ResultGroupType.
 */
package com.sysavel.android.main.discover.bean;

/**
 * 跑团类型
 */
public class GroupType {
    public String id;
    public String name;
}
