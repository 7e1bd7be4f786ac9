/*
 * Reply parsed by RecommendGroupItemAdapter. That adapter counts the items in Wrapper.list against
 * 10 to find the last page, and displays name, catname, menbercount, pic and id from each Data.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 同城推荐组团
 */
public class PartyRecommend {
    public int status;//接口状态
    public Wrapper result;

    public class Wrapper{
        public String page;
        public String pagesize;
        public List<Data> list;
    }

    public class Data{
        public String id;//跑团ID
        public String name;//跑团名称
        public String description;//跑团介绍
        public String pic;//跑团图片
        public String province;//所在省
        public String city;//所在城市
        public String groupid;
        public String sort;//推荐排序
        public String catid;//运动类型
        public String catname;//运动名称
        public String menbercount;
        public String avgkilometers;

        public String uid;//创建者
        public String createdby;
        public String createddate;//创建时间
        public String isrecommend;
    }
}
