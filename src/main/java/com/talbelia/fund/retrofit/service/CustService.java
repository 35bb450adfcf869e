/*
 * Declares the customer endpoints: the customer list, adding, editing, deleting and batch-editing
 * customers, share history and details, reminders, analysis, trade details and customer info.
 * getCustList and getCustshareList put the token in the query string as "token", and every other
 * method sends it in the access-token header. Add and edit calls send a RequestBody built by the
 * caller. Delete and batch-edit calls pass their ids as query values on a POST with no body.
 */
package com.talbelia.fund.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paging and orderType are ints, while every id is a String. When several records are involved,
 * the caller joins their ids into one string, and this interface sets no format for it. Retrofit
 * leaves out a query parameter whose value is null, so a null custid or fundcode drops that key
 * from the URL.
 */
public interface CustService {

    /**
     * 获取客户列表
     */
    @GET("fund/usercust/getCustList")
    Call<Map<String, Object>> getCustList(@Query("token") String token,
                                 @Query("orderField") String orderField,
                                 @Query("orderType") int orderType);

    /**
     * 添加客户
     */
    @POST("fund/usercust/addCust")
    Call<Map<String, Object>> addCust(@Header("access-token") String token, @Body RequestBody requestBody);

    /**
     * 编辑客户
     */
    @POST("fund/usercust/editCust")
    Call<Map<String, Object>> editCust(@Header("access-token") String token, @Body RequestBody requestBody);

    /**
     * 删除客户
     */
    @POST("fund/usercust/delCust")
    Call<Map<String, Object>> delCust(@Header("access-token") String token, @Query("custid") String ids);

    /**
     * 批量编辑
     */
    @POST("fund/usercust/batchEdit")
    Call<Map<String, Object>> batchEdit(
            @Header("access-token") String token,
            @Query("custids") String ids);

    /**
     * 获取Custshare 获取客户份额历史list
     */
    @GET("fund/usercust/getCustshareList")
    Call<Map<String, Object>> getCustshareList(
            @Query("token") String token,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("orderField") String orderField,
            @Query("orderType") int orderType,
            @Query("custid") String custId);

    /**
     * 获取Custshare info  获取客户份额明细
     */
    @GET("fund/usercust/getCustShareInfo")
    Call<Map<String, Object>> getCustShareInfo(@Header("access-token") String token,
                                      @Query("custid") String custId,
                                      @Query("id") String id);
    /**
     * 编辑Custshare
     */
    @POST("fund/usercust/editCustshare")
    Call<Map<String, Object>> editCustshare(@Header("access-token") String token, @Body RequestBody requestBody);
    /**
     * 删除Custshare
     */
    @POST("fund/usercust/delCustshare")
    Call<Map<String, Object>> delCustshare(@Header("access-token") String token, @Query("ids") String ids);

    /**
     * 查询客户列表
     */
    @GET("fund/usercust/queryCustList")
    Call<Map<String, Object>> queryCustList(@Header("access-token") String token,
                                   @Query("custname") String custname);

    /**
     * 获取客户的提醒列表
     */
    @GET("fund/usercust/getCustRemindList")
    Call<Map<String, Object>> getCustRemindList(@Header("access-token") String token, @Query("custid") String id);

    /**
     *  获取客户2D分析
     */
    @GET("fund/usercust/calcCust")
    Call<Map<String, Object>> calcCust(@Header("access-token") String token, @Query("custid") String id);


    /**
     * 获取客户交易明细列表
     * @param token
     * @param custid 客户namer的id
     * @param fundcode 基金的code
     */
    @GET("fund/usercust/getCustTradedetailList")
    Call<Map<String, Object>>  getCustTradedetailList(@Header("access-token") String token,@Query("custid") String custid,@Query("fundcode") String fundcode);


    /**
     * 获取客户详情
     * @param token
     * @param custid 客户namer的id
     */
    @GET("fund/usercust/getCustInfo")
    Call<Map<String, Object>>  getCustInfo(@Header("access-token") String token,@Query("custid") String custid);







    /**
     * 客户列表交易明细
     */
    @POST("fund/usercust/addCustTradedetail")
    Call<Map<String, Object>> addCustTradedetail(@Header("access-token") String token, @Body RequestBody requestBody);
    /**
     * 客户列表交易明细
     */
    @POST("fund/usercust/editCustTradedetail")
    Call<Map<String, Object>> editCustTradedetail(@Header("access-token") String token, @Body RequestBody requestBody);

    /**
     * 删除Tradedetaillist交易明细
     */
    @POST("fund/usercust/delCustTradedetail")
    Call<Map<String, Object>> delCustTradedetail(@Header("access-token") String token, @Query("custid") String custId,@Query("fundcode")String fundcode,@Query("tradeid") String tradeid);

}
