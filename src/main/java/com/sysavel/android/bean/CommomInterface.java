/*
 * Endpoint address constants for fetching configuration and for removing a followed tieba.
 */
package com.sysavel.android.bean;

public interface CommomInterface {

	/**
	 *  获取配置信息
	 */
	String GET_COMFIG = "http://api.example/Public/GetConfig";

	/**
	 * 取消关注某个tieba
	 */
	String REMOVE_FOCUS = "http://api.example/UserTieba/RemoveFocus";
}
