/*
 * Holds the API base URL and the endpoint paths that Retrofit requests are built from, grouped by
 * feature in nested interfaces. Their fields are implicitly public static final. Most paths are
 * resolved by Retrofit against ROOT_URL, while entries holding a full URL replace the base
 * entirely. Account.Club and Account.Match share simple names with the top-level Club and Match,
 * so references need the qualified name to pick the intended set.
 */
package com.sysavel.android.app.net;

public interface Config {
    /**
     * Serves as the Retrofit base URL and as the prefix Server.getImageUrl puts before image
     * paths.
     */
    String ROOT_URL = "http://api.example";

    interface Account {
        String REGISTER_URL = "/Public/Register";
        String REQUEST_CODE_1 = "/Public/SendIdentifyCode1";
        /**
         * A full URL with its own host, so Retrofit sends this request there instead of to
         * ROOT_URL; the same holds for LOGIN_OTHER_URL and BIND_OTHER.
         */
        String REQUEST_CODE_2 = "http://legacy.example/Public/SendIdentifyCode2";
        String LOGIN_URL = "/Public/Login";
        String LOGIN_OTHER_URL = "http://legacy.example/Public/oauthLogin";
        String BIND_OTHER = "http://legacy.example/Public/bindThirdparty";
        String UPLOAD = "/User/upload";
        String MY_PRIZE_URI = "/UserTieba/GetMyPrizeList";
        String USER_FAN = "/UserTieba/GetMyFansList";
        String USER_FOCUS = "/UserTieba/GetMyFocusList";
        String MODIFY_USER_INFO = "/User/ModifyUserinfo";
        String CHANGE_PASSOWRD = "/User/ChangePass";

        /**
         * Company membership endpoints for the signed-in user, distinct from the top-level Club
         * group below.
         */
        interface Club {
            String COMPANY_URL = "/Company/GetByID";
            String COMPANY_MEMBER_LIST = "/UserCompany/GetMyCompanyUserList";
            String COMPANY_DEPT_LIST = "/UserCompany/GetMyCompanyDeptList";
            String CLUB_DEPT_USER_LIST_URL = "/UserCompany/GetMyCompanyDeptUserList";
            String CLUB_RANK_LIST_URL = "/UserCompany/GetMyCompanyRankList";
            String JOIN_CLUB = "/UserCompany/JoinCompany";
        }

        interface Match {
            String MY_ACTIVE_MATCH_URL = "/UserCompetition/GetMyWillHoldCompetitionList";
            String MY_COMPLETED_MATCH_URL = "/UserCompetition/GetMyCompletedCompetitionList";
            String MY_MATCH_RESULT_List_URL = "/UserCompetition/GetMyResultByCompetitionID";
        }

    }

    interface Post {
        /**
         * Has no leading slash. Because ROOT_URL has no path part, it still resolves to the host
         * root like the slashed paths; the same goes for ABOUT_URL, USER_INFO_URL and
         * MATCH_UPLOAD.
         */
        String MYFAVORITE_POST_URL = "UserTieba/GetMyFavoriteTiebaList";
        String MYPOST_URL = "/UserTieba/GetMyTiebaList";
    }

    interface Content {
        String GOODS_URL = "/Goods/GetByID";
        String BANNER_LIST_URL = "/Content/GetSlides";
        String MESSAGE_LIST_URL = "/User/PushmsgList";
        String MESSAGE_VIEW_URL = "/User/PushmsgView";
        String ABOUT_URL = "page/about";
        String HELP_URL = "/Content/GetHelpList";
        String SUPPORT_URL = "/Public/GetSupportUrl";
        String CONFIG_URL = "/Public/GetConfig";
    }

    interface User {
        String USER_INFO_URL = "User/GetUserinfo";
        String PUBLIC_USER_INFO_URL = "/Public/getUserInfo";
        String RESET_PASSWORD_URL = "/Public/GetPwd";

    }

    interface Feedback {
        String FEEDBACK_URL = "/User/GetMessageList";
        String SEND_FEEDBACK_URL = "/User/SendMessage";
    }


    /**
     * Public match endpoints; the user's own match lists are in Account.Match.
     */
    interface Match {
        String MATCH_LIST_URL = "/Competition/GetList";
        String MATCH_DETAIL_BY_ID_URL = "/Competition/GetByID";
        String MATCH_USER_LIST_BY_ID_URL = "/Competition/GetUserListByID";
        String MATCH_VOUCHER_BY_ID_URL = "/UserCompetition/GetMyCompetitionByID";
        String MATCH_SINGIN_URL = "/UserCompetition/SignInCompetitionByID";
        String MATCH_ENTRY_1_URL = "/UserCompetition/EntryCompetition1";
        String MATCH_ENTRY_2_URL = "/UserCompetition/EntryCompetition2";
        String MATCH_UPDATE_ENROLL_INFO = "/UserCompetition/UpdateMyCompetitionByEnrollcode";
        String MATCH_UPLOAD = "UserCompetition/upload";
        String MATCH_ADD_USER_DAILY = "/UserCompetition/AddResultByID";


    }

    interface Club {
        String CLUB_DYNAMIC_LIST_URL = "/Tieba/GetTiebaListByCompanyID";
        String CLUB_DEPT_LIST_URL = "/Company/GetDeptListByID";
        String CLUB_SEARCH_LIST_URL = "/Company/GetCompanyList";
        String CLUB_MATCH_LIST_URL = "/Competition/GetCompanyList";
    }

    interface Sport {
        String SPORT_ADD_USER_DAILY = "/UserDailyResult/AddUserDailyResult";
        String SPORT_USER_RECORD = "/UserDailyResult/GetUserDailyResultList";
        String SPORT_TOTAL_URL = "/UserDailyResult/GetTotalResult";
    }

    interface Pay {
        /**
         * Creates a payment charge; the order creation and status endpoints follow.
         */
        String CREATE_CHARGE_URL = "/Pay/PayEntry";

        String CREATE_ORDER_URL = "/Order/Create";
        String MODIFY_ORDER_STATUS = "/Order/ModifyStatus";
        String UPDATE_COMPETITION_STATUS = "/UserCompetition/UpdateEntryCompetitionStatus";
    }
}
