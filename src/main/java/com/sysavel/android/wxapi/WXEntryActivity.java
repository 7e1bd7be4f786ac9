/*
 * Handles callbacks from the WeChat SDK and turns a successful auth response into a logged-in
 * WeChat user. onCreate and onNewIntent pass the incoming intent to the shared api, which then
 * calls onReq or onResp. For an auth response, onResp swaps the code for an access token with a
 * GET. It then fetches the user's info with that token and openid, and posts the user as a local
 * event. Each branch of onResp ends by finishing the activity, while onReq only shows a toast.
 */
package com.sysavel.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysavel.android.bean.WechatAuth;
import com.sysavel.android.main.me.event.EventThirdWechat;
import com.sysavel.android.main.me.event.WechatUser;
import com.fastlib.app.EventObserver;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录认证平台回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The api must be created here before any handleIntent call, because onNewIntent uses this
		// same field.
		api= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Storing the new intent means later getIntent calls return this one rather than the
		// launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
    public void onReq(BaseReq baseReq) {N.showToastLong(this,"BaseReq:"+baseReq.toString());}

    @Override
    public void onResp(BaseResp baseResp) {
    	// Only auth responses are processed; any other response type closes the activity at once.
    	if(baseResp instanceof SendAuth.Resp){
    		String code=((SendAuth.Resp)baseResp).code;
    		StringBuilder sb=new StringBuilder();
    		// The token request carries four query parameters: the app id, the secret, the code
    		// from the auth response and the grant type.
    		sb.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=").append("YOUR_WECHAT_APP_ID");
    		sb.append("&secret=").append("YOUR_WECHAT_APP_SECRET");
    		sb.append("&code=").append(code);
    		sb.append("&grant_type=").append("authorization_code");
    		Request r=new Request("get",sb.toString());
    		r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request r, final String s) {
                    Gson gson=new Gson();
                    final WechatAuth wu=gson.fromJson(s,WechatAuth.class);
                        // An errorcode of -1 is treated as success; any other value shows errmsg
                        // and closes the activity.
                        if(wu.errorcode==-1){
                            Request userRequest=new Request("get","https://api.weixin.qq.com/sns/userinfo?access_token="+wu.accessToken+"&openid="+wu.openId);
                            userRequest.setListener(new Listener() {
                                @Override
                                public void onResponseListener(Request r, String s) {
                                    // Reuses the Gson instance from the enclosing listener to
                                    // parse the user-info reply.
                                    WechatUser user=gson.fromJson(s,WechatUser.class);
                                    if(user.errcode==-1){
                                        // Sends the parsed user to local event subscribers.
                                        EventObserver.getInstance().sendLocalEvent(new EventThirdWechat(user));
                                    }else
                                        N.showShort(WXEntryActivity.this,"获取微信用户信息异常:"+user.errmsg);
                                    // Finishes whether or not the user info was valid.
                                    WXEntryActivity.this.finish();
                                }

                                @Override
                                public void onErrorListener(Request r, String error) {
                                    N.showShort(WXEntryActivity.this,"获取微信用户信息失败");
                                    WXEntryActivity.this.finish();
                                }
                            });
                            userRequest.setHadRootAddress(true);
                            NetQueue.getInstance().netRequest(userRequest);
                        }else{
                            N.showShort(WXEntryActivity.this,"授权失败:"+wu.errmsg);
                            WXEntryActivity.this.finish();
                        }
                }

                @Override
                public void onErrorListener(Request r, String error) {
                    // A transport failure on the token request shows the raw error text before
                    // closing.
                    N.showToastLong(WXEntryActivity.this,"error:"+error);
                    WXEntryActivity.this.finish();
                }
            });
    		r.setHadRootAddress(true);
    		NetQueue.getInstance().netRequest(r);
    	}else finish();
    }
}
