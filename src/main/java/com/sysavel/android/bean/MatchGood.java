/*
 * Read-only goods entry with its list of models. It is Serializable, and so is the nested
 * GoodsmodelBean, because MatchDetail's goods list is written out with it. A missing model list is
 * not replaced by an empty one, so getGoodsmodel can return null.
 */
package com.sysavel.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods offered with a match entry.
 */
public class MatchGood implements Serializable {
    private long id;
    private String name;
    private String listcover;
    private List<GoodsmodelBean> goodsmodel;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getListcover() {
        return listcover;
    }

    public List<GoodsmodelBean> getGoodsmodel() {
        return goodsmodel;
    }

    /**
     * A model (size) of the goods.
     */
    public static class GoodsmodelBean implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
