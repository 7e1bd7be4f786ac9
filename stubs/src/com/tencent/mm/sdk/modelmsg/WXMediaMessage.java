// Stand-in for the old WeChat SDK, written for this project: a shared message (title,
// description, thumbnail bytes) around one media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The content of a message: text, image, music or web page. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
