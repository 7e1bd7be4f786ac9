// Stand-in for the Weibo SDK, written for this project: makes no network call;
// requestAsync reports onWeiboException to the listener on the main thread, so every API request
// fails.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo API is not available"));
            }
        });
    }
}
