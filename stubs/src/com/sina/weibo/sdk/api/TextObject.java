// Stand-in for the Weibo SDK, written for this project: text content of a multi-message.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
