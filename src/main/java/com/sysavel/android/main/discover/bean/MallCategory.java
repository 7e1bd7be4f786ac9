/*
 * Mall category reply: a status code and a list of Data entries, each with an id, pid, name and
 * icon.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 商城分类
 */
public class MallCategory {
    public int status;
    public List<Data> result;

    public class Data{
        public long id;
        public long pid;
        public String name;
        public String icon;//一级分类才有图标
    }
}
