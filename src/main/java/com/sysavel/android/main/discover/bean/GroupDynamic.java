/*
 * Reply with recent member results: each Data has the distance as a float, plus the name, avatar,
 * date and time spent.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 跑团最新动态内容
 */
public class GroupDynamic {
    public int status;//接口状态
    public Wrapper result;

    public class Wrapper{
        public List<Data> list;
    }

    public class Data{
        public float kilometers;//公里
        public String headpic;
        public String spendtime;
        public String sportdate;
        public String username;
    }
}
