/*
 * Order-confirmation reply: a status code and one PrepareOrderData record.
 */
package com.sysavel.android.main.discover.bean;

/**
 * 确认订单
 */
public class PrepareOrder {
    public int status;
    public PrepareOrderData result;
}
