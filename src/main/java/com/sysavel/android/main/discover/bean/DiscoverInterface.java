/*
 * Constant endpoint URLs for the discover features: groups, activities, the mall, addresses,
 * orders and payment. All of them are on the same host.
 */
package com.sysavel.android.main.discover.bean;

/**
 * 发现模块公共接口
 */
public interface DiscoverInterface {
    /**
     * Joining, leaving and listing groups, and fetching group categories.
     */
    String GROUP_JOIN="http://api.example/UserGroup/JoinGroup";
    String GROUP_LEAVE="http://api.example/UserGroup/LeaveGroup";
    String GET_GROUP="http://api.example/Group/GetList";
    String GET_GROUP_TYPE="http://api.example/Group/GetGroupCateList";
    /**
     * Province and city lookups used to pick a location.
     */
    String GET_PROVINCE="http://api.example/Public/GetProvince";
    String GET_CITY="http://api.example/Public/GetCity";
    /**
     * Creating a group and uploading its cover image.
     */
    String CREATE_GROUP="http://api.example/UserGroup/CreateGroup";
    String UPLOAD_COVER="http://api.example/UserGroup/upload";
    /**
     * Activity categories, activity image upload and activity creation.
     */
    String GET_ACTIVE_TYPE="http://api.example/GroupActivity/GetGroupActivityCateList";
    String UPLOAD_IMAGE="http://api.example/UserGroupActivity/uploadSport";
    String CREATE_ACTIVE="http://api.example/UserGroupActivity/CreateGroupActivity";
    /**
     * Details, activities, today's results, member results and the member list of one group.
     */
    String GET_GROUP_INFO="http://api.example/Group/GetByID";
    String GET_GROUP_ACTIVE="http://api.example/GroupActivity/GetGroupActivityList";
    String GET_GROUP_DYNAMIC="http://api.example/Group/GetTodayUserResultListByID";
    String GET_GROUP_MEMBER_SORT="http://api.example/Group/GetUserResultListByID";
    String GET_MY_GROUP="http://api.example/UserGroup/GetMyGroupList";
    String GET_ACTIVE_INFO="http://api.example/GroupActivity/GetByID";
    String SEND_ACTIVE_COMMENT="http://api.example/UserGroupActivity/JoinGroupActivity";
    /**
     * GROUP_DISSOIVE and GET_GROUP_RANK are kept under these names, so callers must use these
     * exact names.
     */
    String GROUP_DISSOIVE="http://api.example/UserGroup/DissolveGroup";
    String GET_GROUP_MEMBER="http://api.example/Group/GetUserListByID";
    String GET_GROUP_RANK="http://api.example/Group/GetGroupRankList";
    /**
     * Mall categories at two levels, goods lists and one product's details.
     */
    String MALL_FIRSTLEVEL="http://api.example/Goods/GetFirstLevelCategories";
    String MALL_SECONDLEVEL="http://api.example/Goods/GetSecondLevelCategories";
    String GOODS_LIST="http://api.example/Goods/GetList";
    String GET_GOODS="http://api.example/Goods/GetByID";
    /**
     * Slides for the advert carousel.
     */
    String GET_ADVERT="http://api.example/Content/GetSlides";
    /**
     * Listing, adding, setting the default for, deleting and modifying delivery addresses.
     */
    String GET_ADDRESS_LIST="http://api.example/User/GetAddressList";
    String ADDRESS_ADD="http://api.example/User/AddAddress";
    String ADDRESS_SET_DEFAILT="http://api.example/User/SetAddressIsDefault";
    String ADDRESS_DELETE="http://api.example/User/DeleteAddress";
    /**
     * Creating, reading and listing orders, and changing an order's status or address.
     */
    String CREATE_ORDER="http://api.example/Order/Create";
    String GET_ORDER="http://api.example/Order/GetByID";
    /**
     * Paying an order through PAY_BY_SCORE.
     */
    String PAY_BY_SCORE="http://api.example/Pay/PayOrderByFrozen";
    String GET_MY_BILL="http://api.example/Order/GetList";
    String UPDATE_ORDER_STATUS ="http://api.example/Order/ModifyStatus";
    String ADDRESS_UPDATE ="http://api.example/User/ModifyAddress";
    String UPDATE_ORDER_ADDRESS ="http://api.example/Order/ModifyAddress";
    /**
     * The same URL that RecommendGroupItemAdapter builds its request from.
     */
    String GET_RECOMMEND_GROUP ="http://api.example/Group/GetBestGroupList";
}
