/*
 * Order-list reply: a status code and a list of PrepareOrderData records.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 订单信息
 */
public class Order {
    public int status;
    public List<PrepareOrderData> result;
}
