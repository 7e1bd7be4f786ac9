/*
 * Declares the account endpoints: login by mobile or by an outside account id, registration,
 * verification codes, password change and reset, profile reads and edits, avatar upload, feedback,
 * and the user's competitions, posts, follows, fans, favourites, results and prizes. Retrofit
 * builds the implementation, and each method returns an RxJava Observable. Most replies come in
 * the Result wrapper, but the upload returns UploadResult directly. Logged-in calls send the
 * session key returned by login or register, while login, register, reset and code requests work
 * from the mobile number alone.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.FavoritePost;
import com.sysavel.android.bean.Feedback;
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.MyFan;
import com.sysavel.android.bean.MyFocus;
import com.sysavel.android.bean.MyMatchResult;
import com.sysavel.android.bean.MyPost;
import com.sysavel.android.bean.PrizePage;
import com.sysavel.android.bean.ResetCodeReponse;
import com.sysavel.android.bean.User;
import com.sysavel.android.bean.UserPublicInfo;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UserService {
    /**
     * The new password is sent twice, as password and repassword. Nothing here checks that the two
     * match.
     */
    @FormUrlEncoded
    @POST("/User/ChangePass")
    Observable<Result<String>> changePassword(@Field("key") String key,
                                              @Field("oldpassword") String oldpassword,
                                              @Field("password") String password,
                                              @Field("repassword") String repassword);

    @FormUrlEncoded
    @POST("/Public/getUserInfo")
    Observable<Result<UserPublicInfo>> getUserPublicInfo(@Field("key") String key,
                                                         @Field("uid") long uid);

    /**
     * Logs in by mobile number: the argument named username is sent as the mobile field, and the
     * password is sent as pwd.
     */
    @FormUrlEncoded
    @POST("/Public/Login")
    Observable<Result<User>> login(@Field("mobile") String username, @Field("pwd") String password);

    /**
     * The path is a full URL, so Retrofit ignores the configured base URL for this call.
     */
    @FormUrlEncoded
    @POST("http://api.example/Public/oauthLogin")
    Observable<Result<User>> loginByOther(@Field("oauth_id") String oauth_id, @Field("type") String type);

    /**
     * The identifycode is the code sent to the mobile by one of the sendIdentifyCode calls, and
     * the password is sent twice as for a change.
     */
    @FormUrlEncoded
    @POST("/Public/Register")
    Observable<Result<User>> register(@Field("username") String username,
                                      @Field("mobile") String mobile, @Field("password") String password,
                                      @Field("repassword") String repassword, @Field("identifycode") String identifycode);

    @FormUrlEncoded
    @POST("/Public/GetPwd")
    Observable<Result<String>> resetPassword(@Field("mobile") String mobile,
                                             @Field("password") String password, @Field("repassword") String repassword,
                                             @Field("identifycode") String identifycode);

    /**
     * This call uses a path relative to the base URL, while sendIdentifyCode2 posts to a full URL,
     * so the two can reach different hosts.
     */
    @FormUrlEncoded
    @POST("/Public/SendIdentifyCode1")
    Observable<Result<ResetCodeReponse>> sendIdentifyCode1(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("http://api.example/Public/SendIdentifyCode2")
    Observable<Result<ResetCodeReponse>> sendIdentifyCode2(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/User/SendMessage")
    Observable<Result<String>> sendFeedback(@Field("key") String key, @Field("content") String content);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * starting from the host root. With a base URL that has no path, the result is the same.
     */
    @FormUrlEncoded
    @POST("User/GetUserinfo")
    Observable<Result<User>> getUserInfo(@Field("key") String key);

    /**
     * Every profile field is sent on each call. A null argument is left out of the form, so
     * passing null omits that field from the request.
     */
    @FormUrlEncoded
    @POST("/User/ModifyUserinfo")
    Observable<Result<User>> modifyUserInfo(@Field("key") String key,
                                            @Field("telephone") String telephone,
                                            @Field("username") String username, @Field("realname") String realname,
                                            @Field("sex") String sex, @Field("idcardnum") String idcardnum,
                                            @Field("idcardpic") String idcardpic, @Field("province") String province,
                                            @Field("city") String city, @Field("headpic") String headpic);

    /**
     * Uses the same multipart naming as the sport upload: the file goes up as filedata with the
     * filename head_icon.png. The reply is an UploadResult, not wrapped in Result.
     */
    @Multipart
    @POST("/User/upload")
    Observable<UploadResult> userUpload(@Part("key") RequestBody key,
                                        @Part("filedata\"; filename=\"head_icon.png") RequestBody file);

    @FormUrlEncoded
    @POST("/User/GetMessageList")
    Observable<Result<Page<Feedback>>> getFeedbackPage(@Field("key") String key, @Field("page") int page,
                                                       @Field("pagesize") int pagesize);

    /**
     * This and getMyWillHoldMatchList take the same fields and differ only in path. Which
     * competitions count as completed or upcoming is decided by the server.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/GetMyCompletedCompetitionList")
    Observable<Result<Page<Match>>> getMyCompletedMatchList(@Field("key") String key,
                                                            @Field("page") int page, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("/UserCompetition/GetMyWillHoldCompetitionList")
    Observable<Result<Page<Match>>> getMyWillHoldMatchList(@Field("key") String key,
                                                           @Field("page") int page, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("/UserTieba/GetMyTiebaList")
    Observable<Result<Page<MyPost>>> getPostPage(@Field("key") String key,
                                                 @Field("page") int page, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("/UserTieba/GetMyFocusList")
    Observable<Result<Page<MyFocus>>> getMyFocusList(@Field("key") String key,
                                                     @Field("page") int page, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("/UserTieba/GetMyFansList")
    Observable<Result<Page<MyFan>>> getMyFanList(@Field("key") String key,
                                                 @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * Unlike its neighbours, the path has no leading slash, so it is resolved under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("UserTieba/GetMyFavoriteTiebaList")
    Observable<Result<Page<FavoritePost>>> getMyFavoritePostList(@Field("key") String key,
                                                                 @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * Pages through the user's results for one competition, so it takes both the competition id
     * and the paging fields.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/GetMyResultByCompetitionID")
    Observable<Result<Page<MyMatchResult>>> getMyResultByMatchId(@Field("key") String key,
                                                                 @Field("competitionid") long competitionId,
                                                                 @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * Not paged: only the key is sent, and the reply is parsed as a PrizePage.
     */
    @FormUrlEncoded
    @POST("/UserTieba/GetMyPrizeList")
    Observable<Result<PrizePage>> getMyPrizeList(@Field("key") String key);
}
