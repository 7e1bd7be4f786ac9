/*
 * Declares the content endpoints: slides for a position mark, config values, push messages and
 * marking one as viewed, weather for a city, help entries and a support link. Each returns a
 * Result inside an RxJava Observable. Most calls post form fields, and the two GET calls take no
 * parameters.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.MessagePage;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Help;
import com.sysavel.android.bean.PushMessage;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.bean.TodayWeather;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ContentService {

    @FormUrlEncoded
    @POST("/Content/GetSlides")
    Observable<Result<List<Slide>>> getSlides(@Field("positionmark") String positionMark);

    @FormUrlEncoded
    @POST("/Public/GetConfig")
    Observable<Result<String>> getConfig(@Field("config") String config);

    /**
     * Posts to the same path as getMessageList. Only the type the reply is parsed into differs:
     * MessagePage here, and a plain Page of PushMessage there.
     */
    @FormUrlEncoded
    @POST("/User/PushmsgList")
    Observable<Result<MessagePage>> getMessagePage(
            @Field("key") String key, @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/User/PushmsgList")
    Observable<Result<Page<PushMessage>>> getMessageList(
            @Field("key") String key, @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/User/PushmsgView")
    Observable<Result<String>> messageView(@Field("key") String key, @Field("id") long id);

    @FormUrlEncoded
    @POST("/Public/weather")
    Observable<Result<TodayWeather>> getTodayWeather(@Field("city") String city);

    /**
     * A GET with no fields, so it needs no form encoding and sends no page number. Whatever page
     * the server returns is parsed as it comes.
     */
    @GET("/Content/GetHelpList")
    Observable<Result<Page<Help>>> getHelpList();

    @GET("/Public/GetSupportUrl")
    Observable<Result<String>> getSupport();
}
