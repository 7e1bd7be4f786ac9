/*
 * Place-name reply: a status code and a plain list of strings.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 地名
 */
public class ResultPosition {
    public int status;//接口状态
    public List<String> result;
}
