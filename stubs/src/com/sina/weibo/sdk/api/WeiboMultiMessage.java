// Stand-in for the Weibo SDK, written for this project: a share made of text and
// an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
