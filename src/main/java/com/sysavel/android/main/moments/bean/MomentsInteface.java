package com.sysavel.android.main.moments.bean;

/**
 * 跑步动态需要用到的接口
 */
public interface MomentsInteface {

	/**获取所有动态标签*/
	 String GET_ALL_TAGS="http://api.example/Tieba/GetTiebaCateList";
	
	/**获取所有动态*/
	 String GET_ALL_LIST="http://api.example/Tieba/GetTiebaList";

	/**精彩瞬间*/
	String GET_BEST_MOMENTS = "http://api.example/Tieba/GetBestTiebaList";

	/**获取指定用户的動態*/
	 String GET_MOMENTS_BY_USERID="http://api.example/Tieba/GetTiebaListByUserID";

	/**获取某条动态的内容*/
	 String GET_MOMENTS_DETAIL="http://api.example/Tieba/GetTiebaByID";
	
	/**点赞动态*/
	 String LIKE_MOMENTS="http://api.example/UserTieba/LikeTieba";

	/**获取点赞人员列表*/
	String GET_THUMB_LIST="http://api.example/Tieba/GetTiebaLikeListByID";
	
	/**取消赞*/
	String UNLIKE="http://api.example/UserTieba/UnLikeTieba";

	/**关注用户*/
	String FAVOR_USER="http://api.example/UserTieba/AddFocus";

	/**取消关注用户*/
	String UNFAVOR_USER="http://api.example/UserTieba/RemoveFocus";

	/**获取用户基本信息*/
	String GET_USER_BY_ID="http://api.example/Public/getUserInfo";

	/**收藏動態*/
	String COLLECTION_MOMENTS="http://api.example/UserTieba/FavoriteTieba";

	/**取消收藏*/
	String UNFAVOR="http://api.example/UserTieba/UnFavoriteTieba";

	/**发表动态*/
	String PUBLISH_MOMENTS="http://api.example/UserTieba/PublishTieba";

	/**发表评论*/
	String SEND_COMMENT="http://api.example/UserTieba/DiscussTieba";

	/**删除动态*/
	String REMOVE_MOMENTS="http://api.example/UserTieba/RemoveTieba";

	/**上传运动资源*/
	String UPLOAD_RESOURCE="http://api.example/UserTieba/uploadSport";

	/**上传图片与视频*/
	String UPLOAD_RESOURCES="http://api.example/UserTieba/uploads";
}
