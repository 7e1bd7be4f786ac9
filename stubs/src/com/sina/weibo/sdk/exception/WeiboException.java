// Stand-in for the Weibo SDK, written for this project: the error reported to
// WeiboAuthListener and RequestListener.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
