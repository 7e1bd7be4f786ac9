/*
 * Plain holder for a server reply: a custom status code, an error message and a result string.
 */
package com.sysavel.android.common.bean;

public class BaseResult {

    public int status; // 服务端自定义错误码
    public String errstring; // 错误信息
    public String result; // 结果
}
