/*
 * One product line in an order, Serializable so it travels with PrepareOrderData. Quantity and
 * prices are strings.
 */
package com.sysavel.android.main.discover.bean;

import java.io.Serializable;

/**
 * 商城订单_商品
 */
public class OrderGoods implements Serializable{
    public long detailid;
    public long goodsid;
    public String quantity;//数量
    public String name;
    public String cover;
    public String singleprice;
    public String price;//产品总价    对应下方"totlaprice"费  //若是我的订单界面 这个是单个商品的价格
}
