// Stand-in for the Weibo SDK, written for this project: the outcome of a share as
// reported to IWeiboHandler.Response; errCode 2 means the share failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
