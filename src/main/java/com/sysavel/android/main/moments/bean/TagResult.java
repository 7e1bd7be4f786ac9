/*
 * Wraps the tag list response, parsed by Gson in ActivityChoiceTag.
 */
package com.sysavel.android.main.moments.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签信息。
 */
public class TagResult {

    public int status;

    public List<Tag> result;

    /**
     * Null result gives null; otherwise tag names in list order.
     */
    public List<String> getStrTag(){
		List<String> getStrTag;
    	if(result==null){
    		getStrTag=null;
    	}else{
    		getStrTag=new ArrayList<>();
    		for(Tag t:result){
    			getStrTag.add(t.name);
    		}
    	}
    	return getStrTag;
    }
}
