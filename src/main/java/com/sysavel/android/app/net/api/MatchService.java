/*
 * Declares the competition endpoints: searching competitions, reading one competition and its
 * registered users, enrolling one person or a group, reading and editing the user's own
 * enrolments, and signing in at a point. Each method posts a form-encoded body and returns an
 * RxJava Observable of the server's Result. Calls for the current user carry the session key, and
 * competitions are addressed by numeric id, except in sign-in, which uses a code. No state is
 * shared between calls.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.EnrollInfo;
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.RegisteredUser;
import com.sysavel.android.bean.SignInDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MatchService {
    /**
     * Either filter may be null, which leaves it out of the form body.
     */
    @FormUrlEncoded
    @POST("/Competition/GetList")
    Observable<Result<Page<Match>>> getMatchBySearchValueAndCity(
            @Field("searchvalue") String searchValue, @Field("city") String city, @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/Competition/GetByID")
    Observable<Result<MatchDetail>> getMatchDetailById(@Field("competitionid") long competitionId);

    @FormUrlEncoded
    @POST("/Competition/GetUserListByID")
    Observable<Result<Page<RegisteredUser>>> getMatchUserListById(@Field("competitionid") long competitionId,
                                                                  @Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * Enrols one person in one item of a competition. publishedBy is sent as an int code whose
     * meaning the server defines. The identity card picture is a plain string field, not a file
     * part.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/EntryCompetition1")
    Observable<Result<EnrollInfo>> entryMatch1(@Field("key") String key,
                                               @Field("competitionid") long competitionId, @Field("competitionitemid") long competitionItemId,
                                               @Field("publishedby") int publishedBy,
                                               @Field("mobile") String mobile, @Field("realname") String realName, @Field("sex") String sex,
                                               @Field("idcardnum") String idCardNum, @Field("idcardpic") String idCardPic,
                                               @Field("urgentlinker") String urgentLinker, @Field("urgentlinkermobile") String urgentLinkerMobile);

    /**
     * The group variant of entryMatch1. Each personal field goes under a _list key as one string
     * that holds every entrant's value, and the reply is a list of enrolment records rather than
     * one. The interface leaves it to the caller to pack several values into each string.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/EntryCompetition2")
    Observable<Result<ArrayList<EnrollInfo>>> entryMatch2(@Field("key") String key,
                                                          @Field("competitionid") long competitionId, @Field("competitionitemid") long competitionItemId,
                                                          @Field("publishedby") int publishedBy,
                                                          @Field("mobile_list") String mobile, @Field("realname_list") String realName,
                                                          @Field("sex_list") String sex,
                                                          @Field("idcardnum_list") String idCardNum, @Field("idcardpic_list") String idCardPic,
                                                          @Field("urgentlinker_list") String urgentLinker, @Field("urgentlinkermobile_list") String urgentLinkerMobile);


    /**
     * Returns the user's enrolment vouchers for one competition as a plain List, with no paging
     * fields.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/GetMyCompetitionByID")
    Observable<Result<List<MyVoucher>>> getVoucherByMatchId(
            @Field("key") String key, @Field("competitionid") long matchId);

    /**
     * Edits an existing enrolment picked out by its enrolment code rather than by competition id,
     * and returns only a message string.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/UpdateMyCompetitionByEnrollcode")
    Observable<Result<String>> updateMyCompetitionByEnrollcode(
            @Field("key") String key, @Field("enrollcode") String enrollCode,
            @Field("mobile") String mobile,
            @Field("realname") String realName, @Field("sex") String sex,
            @Field("idcardnum") String idCardNum, @Field("idcardpic") String idCardPic, @Field("urgentlinker") String urgentLinker,
            @Field("urgentlinkermobile") String urgentLinkerMobile);

    /**
     * Sign-in sends the competition and point codes as strings, plus the position as two doubles
     * written into the form with their default string form.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/SignInCompetitionByID")
    Observable<Result<SignInDTO>> SignInMatchById(
            @Field("key") String key, @Field("competitioncode") String competitionCode,
            @Field("pointcode") String pointCode,
            @Field("pointlongitude") double pointLongitude, @Field("pointlatitude") double pointLatitude);


}
