/*
 * Paged rank reply in which each Data describes a group, with its location, category, member count
 * and average kilometres. Every field is a string.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 跑团里成员历史总活跃度排名
 */
public class GroupRank {
    public int status;//接口状态
    public Wrapper result;

    public class Wrapper{
        /**
         * page and pagesize are strings here, whereas Goods.Wrapper uses ints.
         */
        public String page;
        public String pagesize;
        public List<Data> list;
    }

    public class Data{
        public String id;//跑团ID
        public String name;//跑团名称
        public String description;//跑团介绍
        public String pic;//跑团图片
        public String province;//所属省
        public String city;//所属城市
        public String uid;//创建者ID
        public String catid;//运动类型
        public String catname;//运动类型名称
        public String membercount;//成员数量
        public String avgkilometers;//公里数
    }

}
