// Stand-in for the old WeChat SDK, written for this project: the base of the requests
// handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
