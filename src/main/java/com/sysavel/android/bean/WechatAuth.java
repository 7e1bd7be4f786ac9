/*
 * Token response bean whose public fields Gson fills, using the annotated JSON key names where
 * they differ from the field names. errorcode starts at -1, so it stays -1 when the response omits
 * that key.
 */
package com.sysavel.android.bean;

import com.google.gson.annotations.SerializedName;

public class WechatAuth {

	/**
	 * 错误码
	 */
	public int errorcode = -1;
	/**
	 * 错误说明
	 */
	public String errmsg;

	/**
	 * 接口调用凭证
	 */
	@SerializedName("access_token")
	public String accessToken;

	/**
	 * 用户刷新access_token
	 */
	@SerializedName("refresh_token")
	public String refreshToken;

	/**
	 * access_token接口调用凭证超时时间，单位（秒）
	 */
	@SerializedName("expires_in")
	public int expiresId;

	/**
	 * 授权用户唯一标识
	 */
	@SerializedName("openid")
	public String openId;

	/**
	 * 用户授权的作用域，使用逗号（,）分隔
	 */
	public String scope;

	/**
	 * 用户统一标识
	 */
	@SerializedName("unionid")
	public String unionId;

}
