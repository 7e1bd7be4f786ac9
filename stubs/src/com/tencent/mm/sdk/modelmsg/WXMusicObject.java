// Stand-in for the old WeChat SDK, written for this project: music content of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
}
