/*
 * Declares the workout endpoints. Saving one daily result is a form post. The saved records can be
 * read by grouping and page, or as one total. A route image goes up as a multipart upload that
 * returns an UploadResult instead of a Result. Every call carries the session key, and the calls
 * keep no shared state.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.bean.SportTotal;
import com.sysavel.android.bean.SportUploadRecord;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface SportService {
    /**
     * Times and paces are longs, while distance, height and calories are floats. The begin and end
     * times go as strings, and orbitPic is a string field, not a file part.
     */
    @FormUrlEncoded
    @POST("/UserDailyResult/AddUserDailyResult")
    Observable<Result<SportUploadRecord>> addUserDailyResult(@Field("key") String key,
                                                             @Field("stepnum") int stepnum,
                                                             @Field("pace") long pace,
                                                             @Field("minpace") long minpace,
                                                             @Field("maxpace") long maxpace,
                                                             @Field("sporttype") int sporttype,
                                                             @Field("spendtime") long spendtime,
                                                             @Field("begintime") String begintime,
                                                             @Field("endtime") String endtime,
                                                             @Field("kilometers") float kilometers,
                                                             @Field("height") float height,
                                                             @Field("calories") float calories,
                                                             @Field("orbitpic") String orbitPic);

    /**
     * groupBy is passed through as given, and its accepted values are defined by the server.
     */
    @FormUrlEncoded
    @POST("/UserDailyResult/GetUserDailyResultList")
    Observable<Result<Page<SportRecord>>> getSportRecord(@Field("key") String key,
                                                         @Field("groupby") String groupBy,
                                                         @Field("page") int page,
                                                         @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/UserDailyResult/GetTotalResult")
    Observable<Result<SportTotal>> getTotalResult(@Field("key") String key);

    /**
     * This is a multipart upload. The part name embeds quotes, so its Content-Disposition header
     * reads name="filedata"; filename="head_icon.png", and the server sees the body as a file. The
     * path has no leading slash, so Retrofit resolves it under the base URL's own path rather than
     * from the host root.
     */
    @Multipart
    @POST("UserCompetition/upload")
    Observable<UploadResult> sportMapUpload(@Part("key") RequestBody key,
                                            @Part("filedata\"; filename=\"head_icon.png") RequestBody file);
}
