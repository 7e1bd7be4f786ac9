/*
 * Member-list reply: each Data has the user id, name, avatar, total days, total kilometres and
 * join date, all as strings.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 跑团成员活跃度排名
 */
public class Member {
    public int status;//接口状态
    public Wrapper result;

    public class Wrapper{
        public List<Data> list;
    }

    public class Data{
        public String uid;//用户ID
        public String username;//用户昵称
        public String headpic;//用户头像
        public String totaldays;//参与的活动总计天数
        public String totalkilometers;//参与总公里数
        public String createddate;//参与这个跑团的时间
    }

}
