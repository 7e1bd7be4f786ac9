// Stand-in for the old WeChat SDK, written for this project: the base of the responses
// that IWXAPI.handleIntent would pass to IWXAPIEventHandler.onResp (the stand-in never has one).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
