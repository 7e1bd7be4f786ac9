package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 广告
 */
public class Advert {
    public int status;//接口状态
    public List<Data> result;

    /**
     * Every field, including id, sort and clicks, is a string, so parse before numeric sorting or
     * comparison.
     */
    public class Data{
        public String id;
        public String pid;//商城为1，社区为2，组队为空
        public String trader;//供货商
        public String link;//点击链接
        public String pic;//图片地址
        public String startdate;//开始时间
        public String enddate;//到期时间
        public String sort;//排序
        public String clicks;//点击数
        public String createddate;
        public String status;//状态
        public String goodsid;//商品ID
    }
}
