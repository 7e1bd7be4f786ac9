// Stand-in for the Weibo SDK, written for this project: makes a share client with no
// Weibo app behind it. registerApp returns false. sendRequest shares nothing and returns false;
// when the activity is an IWeiboHandler.Response it also gets a failed BaseResponse (errCode 2),
// posted to the main thread. handleWeiboResponse finds no Weibo result in an intent (returns false,
// calls nothing).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class WeiboShareSDK {

    private static final int ERR_FAILED = 2;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new UnavailableApi();
    }

    private static final class UnavailableApi implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            if (activity instanceof IWeiboHandler.Response) {
                final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
                final BaseResponse response = new BaseResponse();
                response.errCode = ERR_FAILED;
                response.errMsg = "Weibo is not available";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(response);
                    }
                });
            }
            return false;
        }
    }
}
