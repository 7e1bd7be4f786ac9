package com.sysavel.android.main.discover.bean;

/**
 * 跑团详情
 */
public class GroupInfo {
    public int status;//接口状态
    public Data result;

    public class Data{
        public long id;//跑团ID
        public String name;//跑团名称
        public String description;//跑团介绍
        public String pic;//跑团图片
        /**
         * menbercount and groupactivitynum are strings although they hold counts.
         */
        public String menbercount;//成员统计
        public long uid;//创建者ID
        public String groupactivitynum;//运动次数
        public String province;//所在省
        public String city;//所在城市
        public int role;//0普通成员 1管理员 2创建者
    }
}
