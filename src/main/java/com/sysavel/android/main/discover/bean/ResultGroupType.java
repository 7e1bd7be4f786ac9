/*
 * Category-list reply with a helper that returns only the names, for example to fill a picker.
 */
package com.sysavel.android.main.discover.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团类型结果数据
 */
public class ResultGroupType {
    public int status;//接口状态
    public List<GroupType> result;

    /**
     * Returns null when result is null, an empty list when result is empty, and otherwise one name
     * per GroupType in order.
     */
    public List<String> getTypes(){
        List<String> list;
        if(result==null)
            list=null;
        else{
            list=new ArrayList<>();
            for (GroupType gt:result)
                list.add(gt.name);
        }
        return list;
    }
}
