package com.sysavel.android.main.discover.bean;

/**
 * 删除收货地址  若是选中状态中 需要进行清除选中地址
 */
public class EventDeleteSelectAddress {
}
