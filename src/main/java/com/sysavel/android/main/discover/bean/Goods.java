/*
 * Goods-list reply: a status code and a Wrapper with page, pagesize and a list of Data products.
 * Each product holds prices, stock, sales, attribute groups and media attachments. getPhotos()
 * turns the attachments into image paths.
 */
package com.sysavel.android.main.discover.bean;

import com.sysavel.android.main.moments.bean.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class Goods {
    public int status;
    public Wrapper result;

    public class Wrapper {
        public int page;
        public int pagesize;
        public List<Data> list;
    }

    public class Data {
        public long id;
        public long pid;
        public long brandid;
        public String name;
        public String cover;
        public String listcover;
        public float groupprice;//组队价
        public float singleprice;//团购价
        public String begindate;//开始时间
        public String enddate;//结束时间
        public String carriagefee;//快递费
        public int points;//积分
        public String descriptionurl;//图片描述
        public int inventory;//库存
        public int salecount;//销量
        public int goupnum;//成团人数
        /**
         * Attribute groups, each with its selectable details.
         */
        public ArrayList<GoodsModels> models;
        public List<Media> attachments;

        /**
         * Returns a new list on each call; it is empty when attachments is null and otherwise
         * holds one filepath per Media, in order.
         */
        public List<String> getPhotos() {
            List<String> result = new ArrayList<>();
            if (attachments != null) {
                for (Media media : attachments) {
                    result.add(media.filepath);
                }
            }
            return result;
        }
    }
}
