/*
 * Address-list reply: a status code and the list of AddressData entries.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class Address {
    public int status;//接口状态
    public List<AddressData> result;

}
