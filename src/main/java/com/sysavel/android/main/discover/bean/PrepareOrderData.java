/*
 * One order record, Serializable. It holds the order number, the list of OrderGoods lines, the
 * recipient's address and contact, the total price, shipping details and a numeric status.
 */
package com.sysavel.android.main.discover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单数据
 */
public class PrepareOrderData implements Serializable{
    public long id;
    public String orderno;
    /**
     * The products in this order; PrepareOrderData is Serializable, so each OrderGoods must be
     * Serializable too.
     */
    public List<OrderGoods> detail;
    public String orgcode;
    public String remark;

    public long uid;
    public String province;
    public String city;
    public String district;
    public String address;
    public String truename;
    public String mobile;

    public String totalprice;//总价
    public String expresscompany;
    public String sendnumber;
    public String createddate;
    public int status;//订单状态  1 未支付  2 已支付  3已发货  4交易完成
}
