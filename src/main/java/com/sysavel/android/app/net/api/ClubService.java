/*
 * Declares the club endpoints: ranked company lists, one company's details, posts, competitions
 * and departments, the signed-in user's company, member and department rankings, and joining a
 * company by code. Retrofit builds the implementation from the annotations. Each method posts a
 * form-encoded body to its path and returns an RxJava Observable that yields the server's Result
 * wrapper once subscribed. The calls share no state. Paging is sent on every call as page and
 * pagesize, and calls made for the current user also carry the session key.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyDeptRank;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.bean.CompanyRank;
import com.sysavel.android.bean.CompanyUserRank;
import com.sysavel.android.bean.Dept;
import com.sysavel.android.bean.Dynamic;
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.User;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ClubService {
    /**
     * Both time bounds are plain strings, so their format is whatever the server accepts. A null
     * string leaves that field out of the form, because Retrofit skips null field values.
     */
    @FormUrlEncoded
    @POST("/Company/GetCompanyList")
    Observable<Result<Page<CompanyRank>>> getCompanyList(@Field("searchvalue") String searchValue,
                                                         @Field("starttime") String startTime, @Field("endtime") String endTime,
                                                         @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/Company/GetByID")
    Observable<Result<CompanyInfo>> getCompanyById(@Field("companyid") long companyId);

    @FormUrlEncoded
    @POST("/Tieba/GetTiebaListByCompanyID")
    Observable<Result<Page<Dynamic>>> getDynamicByCompanyId(@Field("companyid") long companyId,
                                                            @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/Competition/GetCompanyList")
    Observable<Result<Page<Match>>> getCompanyMatchList(@Field("companyid") long companyId,
                                                        @Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * Unlike the other paged calls here, the reply is a bare List rather than a Page. The page and
     * pagesize fields are still sent, but no Page wrapper comes back around the departments.
     */
    @FormUrlEncoded
    @POST("/Company/GetDeptListByID")
    Observable<Result<List<Dept>>> getDeptListById(@Field("companyid") long companyId,
                                                   @Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * The range start is sent as begintime here, not starttime as in getCompanyList, so callers
     * cannot reuse one set of form names for both calls.
     */
    @FormUrlEncoded
    @POST("/UserCompany/GetMyCompanyRankList")
    Observable<Result<Page<CompanyRank>>> getMyCompanyRankList(@Field("key") String key,
                                                               @Field("begintime") String beginTime, @Field("endtime") String endTime,
                                                               @Field("searchvalue") String searchValue,
                                                               @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/UserCompany/GetMyCompanyUserList")
    Observable<Result<Page<CompanyUserRank>>> getMyCompanyUserList(@Field("key") String key,
                                                                   @Field("page") int page, @Field("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/UserCompany/GetMyCompanyDeptList")
    Observable<Result<Page<CompanyDeptRank>>> getMyCompanyDeptList(@Field("key") String key,
                                                                   @Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * deptId is a boxed Long so it can be null. In that case Retrofit drops the deptid field and
     * the request goes out without it.
     */
    @FormUrlEncoded
    @POST("/UserCompany/GetMyCompanyDeptUserList")
    Observable<Result<Page<CompanyUserRank>>> getMyCompanyDeptUserList(@Field("key") String key,
                                                                       @Field("searchvalue") String searchValue,
                                                                       @Field("begintime") String beginTime,
                                                                       @Field("endtime") String endTime,
                                                                       @Field("deptid") Long deptId,
                                                                       @Field("page") int page, @Field("pagesize") int pageSize);

    /**
     * Joining takes an organisation code string rather than the numeric companyid used by the
     * lookup calls, and the reply is parsed as a User.
     */
    @FormUrlEncoded
    @POST("/UserCompany/JoinCompany")
    Observable<Result<User>> joinClub(@Field("key") String key, @Field("orgcode") String orgCode);

}
