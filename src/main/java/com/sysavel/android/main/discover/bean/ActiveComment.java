/*
 * Model of an activity-detail reply: a status code and one Data record. The record holds the
 * activity's fields and its list of Comment entries.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 活动详细评论
 */
public class ActiveComment {
    public int status;//接口状态
    public Data result;

    /**
     * Dates, image paths and the comment count are kept as the strings the reply supplies, with no
     * parsing.
     */
    public class Data{
        public long id;
        public long groupid;
        public long uid;
        public String username;
        public String headpic;
        public String sporttype;//运动类型
        public String title;//活动标题
        public String description;//运动详细内容
        public String pic;//运动图片
        public String begindate;//开始时间
        public String enddate;//终止时间
        public String heldplace;
        public String comment_num;//评论人数
        public List<Comment> comment;
    }

    /**
     * A single comment with its author's name, avatar and text, plus groupactivityid.
     */
    public class Comment{
        public long id;
        public long uid;
        public String createdby;
        public String createddate;
        public String username;
        public String content;
        public String headpic;
        public long groupactivityid;

    }
}
