/*
 * Goods reply whose result is a bare list of Goods.Data, with no paging Wrapper.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 从后台获得的商品数据
 */
public class Temp {
    public int status;//接口状态
    public List<Goods.Data> result;
}
