/*
 * Declares the payment endpoints: creating an order, starting a payment charge, changing an
 * order's status, and updating an enrolment's status after payment. Every method posts form fields
 * with the session key.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Order;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayService {

    /**
     * The companyId argument is a string and is sent under the form key orgcode. The goods, model
     * and quantity lists each go as a single string.
     */
    @FormUrlEncoded
    @POST("/Order/Create")
    Observable<Result<Order>> createOrder(
            @Field("key") String key, @Field("orgcode") String companyId,
            @Field("addressid") long addressId, @Field("goodsid_list") String goodsIds,
            @Field("modelid_list") String modelIds, @Field("num_list") String nums);

    /**
     * Returns a Response of String rather than an Observable, unlike the other methods here. The
     * amount is sent as a float in the money field.
     */
    @FormUrlEncoded
    @POST("/Pay/PayEntry")
    Response<String> createPayCharge(
            @Field("key") String key, @Field("channel") String channel,
            @Field("money") float price, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("/Order/ModifyStatus")
    Observable<Result<String>> modifyOrderStatus(@Field("key") String key,
                                                 @Field("orderid") long orderId,
                                                 @Field("status") int status);

    /**
     * outTradeNo is sent under the form key orgcode, the same key createOrder uses for its company
     * value.
     */
    @FormUrlEncoded
    @POST("/UserCompetition/UpdateEntryCompetitionStatus")
    Observable<Result<String>> updateEntryCompetitionStatus(
            @Field("key") String key, @Field("orgcode") String outTradeNo,
            @Field("status") int status);
}
