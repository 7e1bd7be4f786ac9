/*
 * Sends share requests to QQ and Qzone, WeChat and Weibo through their SDKs. The QQ and WeChat
 * clients are static and are created once, from the context passed to the first getInstance call;
 * every QQ and WeChat method here uses them. Each method builds the platform's message object from
 * its arguments and sends it in one call, without waiting for the share to finish. The Weibo
 * methods instead take an IWeiboShareAPI from the caller, and shareImageToWeibo posts through the
 * asynchronous Weibo HTTP runner.
 */
package com.sysavel.android.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.sysavel.android.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * Shared by every caller. The null checks in the constructor keep the first clients even if it
     * ran again.
     */
    private static Tencent sTenncent;
    private static IWXAPI sWxApi;
    private static ShareUtil mOwer;

    private ShareUtil(Context context) {
        if (sTenncent == null) {
            sTenncent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        if (sWxApi == null) {
            sWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        }

    }

    /**
     * Synchronized so that concurrent first calls build a single instance. Later calls ignore
     * their context argument.
     */
    public static synchronized ShareUtil getInstance(Context context) {
        if (mOwer == null) {
            mOwer = new ShareUtil(context);
        }
        return mOwer;
    }

    public void shareMusicToQQFriend(Activity activity, String title, String content, String targetUrl, String musicUrl, String imageUrl) {
        Bundle bund = new Bundle();
        // req_type differs between the QQ methods: 2 here, 1 in the two link shares and 5 in the
        // image share.
        bund.putInt("req_type", 2);
        bund.putString("title", title);
        bund.putString("summary", content);
        bund.putString("targetUrl", targetUrl);
        bund.putString("imageUrl", imageUrl);
        bund.putString("audio_url", musicUrl);
        bund.putString("appName", "示例电台");
        // A null listener means the outcome of the share is not observed.
        sTenncent.shareToQQ(activity, bund, null);
    }

    public void shareToQQFriend(Activity activity, String title, String content, String filePath, String targetUrl, boolean isLocalImage) {
        final Bundle bund = new Bundle();
        bund.putInt("req_type", 1);
        bund.putString("title", title);
        bund.putString("summary", content);
        bund.putString("targetUrl", targetUrl);
        bund.putString("appName", "示例电台");
        // A null or empty path adds no image. Otherwise isLocalImage chooses between the
        // local-file key and the remote-image key.
        if (!TextUtils.isEmpty(filePath)) {
            if (isLocalImage)
                bund.putString("imageLocalUrl", filePath);
            else
                bund.putString("imageUrl", filePath);
        }
        sTenncent.shareToQQ(activity, bund, null);
    }

    public void shareToQQzone(Activity activity, String title, String content, String imageUrl,
                              String targetUrl) {
        final Bundle bund = new Bundle();
        // Qzone takes its images as a list, so the single URL is wrapped in a one-element list,
        // even when it is null.
        final ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(imageUrl);
        bund.putInt("req_type", 1);
        bund.putString("title", title);// 标题
        bund.putString("summary", content);// 摘要
        bund.putString("targetUrl", targetUrl);// 内容地址
        bund.putStringArrayList("imageUrl", imgList);
        IUiListener listener = null;
        sTenncent.shareToQzone(activity, bund, listener);
    }

    /**
     * Ignores completion, error and cancel. It is passed where shareImageToQQZone supplies a
     * listener object.
     */
    private static IUiListener emptyListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    public void shareImageToQQZone(Activity activity, String url) {
        Bundle bundle = new Bundle();
        // Sends only a local image path, an app name and flags, with no title, summary or target
        // URL.
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", url);
        bundle.putString("appName", "示例应用");
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);
        sTenncent.shareToQQ(activity, bundle, emptyListener);
    }


    public void shareMusicToWechat(String title, String content, Bitmap thumb, String musicUrl, boolean timeLine) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = content;
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so two requests in the same
        // millisecond share one id.
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        // timeLine true posts to the WeChat timeline; false sends to a chat session. The other
        // WeChat methods use the same switch.
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWxApi.sendReq(req);
    }

    public void shareToWechat(String title, String content, Bitmap thumb, String url, boolean timeLine) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = content;
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWxApi.sendReq(req);
    }

    public void shareImageToWechat(String text, Bitmap bmp, boolean timeLine) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject(bmp);
        // The thumbnail is scaled to exactly 80 by 80 without keeping the aspect ratio, while the
        // full bitmap goes into the image object.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);

        msg.mediaObject = imgObj;
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        msg.description = text;
        msg.title = " ";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWxApi.sendReq(req);
    }

    public void shareMultiImageToWeChat(Context context, String description, List<String> images) {
        // A null or empty list prints a message and opens nothing.
        if (images != null && images.size() > 0) {
            Intent intent = new Intent();
            // Opens the WeChat timeline share screen directly instead of a chooser and passes the
            // images as file URIs.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> imageList = new ArrayList<Uri>();
            for (String file : images) {
                File f = new File(file);
                // Paths that do not exist are skipped. If none exist, the screen still opens with
                // an empty list.
                if (f.exists()) {
                    imageList.add(Uri.fromFile(f));
                }
            }
            intent.setType("image/*");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageList);
            // The description travels in a custom extra named Kdescription.
            intent.putExtra("Kdescription", description);
            context.startActivity(intent);
        } else {
            System.out.println("没有可以分享的图像");
        }
    }

    public void shareTextToWeChat(String field, boolean timeLine) {
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = field;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is also set as the message description.
        msg.description = field;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        sWxApi.sendReq(req);


    }

    public void shareImageWithTextToWeibo(IWeiboShareAPI shareAPI, Activity activity, String message, @Nullable Bitmap bitmap) {
        WeiboMultiMessage message2 = new WeiboMultiMessage();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // As with WeChat, the transaction id is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message2;

        TextObject textObject = new TextObject();
        ImageObject imageObject = new ImageObject();

        textObject.text = message;
        message2.textObject = textObject;
        if (bitmap != null) {
            // extractThumbnail scales and centre-crops to 800 by 800, so a non-square picture
            // loses its edges. Without a bitmap, only the text is sent.
            imageObject.setImageObject(ThumbnailUtils.extractThumbnail(bitmap, 800, 800));
            message2.imageObject = imageObject;
        }
        shareAPI.sendRequest(activity, request);
    }

    public void shareVideoToWeibo(IWeiboShareAPI shareAPI, Activity activity, String url) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.ic_launcher);

        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = "title";
        videoObject.description = "description";

        int THUMB_SIZE = 32;
        // The launcher icon is reduced to a 32 by 32 thumbnail for the video object.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE);
        videoObject.setThumbImage(bitmap);
        videoObject.actionUrl = url;
        videoObject.duration = 10;
        videoObject.defaultText = "Vedio 默认文案";

        shareAPI.sendRequest(activity, request);
    }

    public void shareImageToWeibo(Context context, String token, Bitmap picture) {
        WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        params.put("access_token", token);
        params.put("status", "通过API发送微博-uploadSport");
        params.put("visible", "0");
        params.put("list_id", "");
        // The bitmap goes as the pic parameter of a POST made through AsyncWeiboRunner, together
        // with the caller's access token.
        params.put("pic", picture);
        AsyncWeiboRunner asy = new AsyncWeiboRunner(context);
        // Runs asynchronously; this method returns before the request finishes.
        asy.requestAsync("", params, "POST", new RequestListener() {
            @Override
            public void onComplete(String s) {
                // Both outcomes are only logged under the "share" tag, and the caller receives no
                // result.
                Log.w("share", "complete:" + s);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Log.w("share", "onWeiboException:" + e);
            }
        });
    }
}
