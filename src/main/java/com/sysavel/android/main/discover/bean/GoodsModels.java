/*
 * A product attribute group and its Detail options; both classes are Serializable.
 */
package com.sysavel.android.main.discover.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性
 */
public class GoodsModels implements Serializable{
    public String id;
    public String name;
    public List<Detail> list;

    /**
     * Returns null, not an empty list, when there are no details; otherwise it returns the detail
     * names in list order.
     */
    public List<String> getDetailsName(){
        List<String> names;
        if (list == null || list.size() == 0) {
            names=null;
        } else {
            names = new ArrayList<>();
            for (Detail d:list){
                names.add(d.name);
            }
        }
        return names;
    }

    /**
     * One option inside an attribute group; sort and modeltype are kept as strings.
     */
    public class Detail implements Serializable{
        public String id;
        public String name;
        public String modeltype;
        public String sort;
    }
}
