// Stand-in for the old WeChat SDK, written for this project: web page content of a
// message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
