/*
 * Activity-list reply for a group: status code, and a Wrapper whose Data entries give an
 * activity's title, dates, picture, type name, place and sign-up count.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 带跑团活动数据
 */
public class GroupActive {
    public int status;//接口状态
    public Wrapper result;

    public class Wrapper{
        public List<Data> list;
    }

    public class Data{
        public long id;
        public int groupid;//跑团ID
        public long uid;
        public String title;
        public String begindate;//开始时间
        public String enddate;//终止时间
        public String pic;//图片
        public String sporttype_name;//活动类型
        public String heldplace;//活动地址
        /**
         * The sign-up count arrives as a string.
         */
        public String entrynum;//报名人数
    }

}
