package com.talbelia.fund.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All paging and ordering values are Strings. getCommonFundList and getCurFundList take pageSize
 * before pageIndex, so arguments given index first still compile but swap the two.
 * getCommonFundList, getCurFundList and getFundState carry the token as a query parameter, and
 * getList uses Authorization. getRecommendList and getQuote send no token, and the rest use the
 * access-token header. The write methods pass fundcodes as a single query string, not a body.
 */
public interface FundService {
    /**
     * 批量修改基金减仓
     */
    @POST("fund/userfund/batchEdit")
    Call<Map<String, Object>> batchEdit(
            @Header("access-token") String token,
            @Query("fundcodes") String fundCodes);

    /**
     * 获取用户减仓基金列表
     */
    @GET("fund/userfund/getList")
    Call<Map<String, Object>> getCommonFundList(
            @Query("token") String token,
            @Query("pageSize") String pageSize,
            @Query("pageIndex") String pageIndex,
            @Query("orderField") String orderField,
            @Query("orderType") String orderType);

    /**
     * 获取用户定投基金列表
     */
    @GET("fund/userfund/getCurList")
    Call<Map<String, Object>> getCurFundList(
            @Query("token") String token,
            @Query("pageSize") String pageSize,
            @Query("pageIndex") String pageIndex,
            @Query("orderField") String orderField,
            @Query("orderType") String orderType);

    /**
     * 删除基金
     */
    @POST("fund/userfund/del")
    Call<Map<String, Object>> delFund(
            @Header("access-token") String token,
            @Query("fundcodes") String fundCodes);


    /**
     * 判断是否有基金
     */
    @GET("fund/userfund/getState")
    Call<Map<String, Object>> getFundState(@Query("token") String token,
                                           @Query("fundcode") String fundCodes);

    /**
     * 添加基金
     */
    @POST("fund/userfund/add")
    Call<Map<String, Object>> addFund(
            @Header("access-token") String token,
            @Query("fundcode") String fundcode);

    /**
     * 查询搜索基金列表
     */
    @POST("fund/queryFundListByUser")
    Call<Map<String, Object>> querySearchFundList(
            @Header("access-token") String token,
            @Body RequestBody body);

    /**
     * 批量定投基金
     */
    @POST("fund/userfund/batchEditCur")
    Call<Map<String, Object>> batchEditCur(
            @Header("access-token") String token,
            @Query("fundcodes") String fundCodes);

    /**
     * 获取推荐基金列表
     */
    @GET("fund/getRecommendList")
    Call<Map<String, Object>> getRecommendList(
            @Query("pageSize") String pageSize,
            @Query("pageIndex") String pageIndex);

    /**
     * 获取agg基金
     */
    @GET("fund/newfund/getNewFundList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getList(@Header("Authorization") String token);

    /**
     * 获取agg行情
     */
    @GET("quote/getQuote")
    Call<Map<String, Object>> getQuote(@Query("prodcodes") String product);

    /**
     * 获取why列表
     */
    @GET("fund/aiportfolio/getList")
    Call<Map<String, Object>> getAiPortfolioList(@Header("access-token") String token);


    /**
     * 获取“基金池”数据
     */
    @GET("fund/getFundQyb")
    Call<Map<String, Object>> getFundQyb(@Header("access-token") String token);

}
