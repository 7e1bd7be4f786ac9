package com.sysavel.android.bean;

/**
 * 
 *         单个商品类
 */
public class Goods {
}
