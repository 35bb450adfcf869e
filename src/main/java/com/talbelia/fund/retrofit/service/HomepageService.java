/*
 * Declares the home-page endpoints that HomepageInvoker calls: the menu, new-fund and news lists,
 * item details, answer and course unlocks, the home new-fund list and a version check. Most
 * methods carry the token in the Authorization header; unlockAnswer, unlockCourse and
 * getHomeNewFundList use access-token instead. The POST list and detail calls take a JSON
 * RequestBody. The GET calls and the unlocks pass their values as query parameters.
 */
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
 * Every method declares a JSON Content-Type header, including the GETs and the unlock POSTs that
 * carry no body. Paging and device type are Integer, so a null value for any of them leaves that
 * parameter out of the URL.
 */
public interface HomepageService {

    /**
     * 获取首页的－－菜单列表
     */
    @POST("fund/menu/getHomeList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getHomeMenuList(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 获取首页的－－新发基金列表
     */
    @POST("fund/notice/getNewFundHomeList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getHomeList(@Header("Authorization") String token, @Body RequestBody body);


    /**
     * 获取首页的－－新闻资讯列表
     */
    @GET("fund/news/getHomeList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getHomeInfoList(@Header("Authorization") String token,
                                              @Query("clsCode") String clsCode,
                                              @Query("pageIndex") Integer pageIndex,
                                              @Query("pageSize") Integer pageSize
    );

    /**
     * 获取首页的－－新基金发行基金列表
     */
    @POST("fund/notice/getNewFundList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getNewFundList(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 新发行基金、新闻资讯和课程跳转到详情页面时获取详情
     */
    @POST("fund/notice/getInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getInfo(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 获取测试课程答案
     */
    @POST("fund/test/unlock")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> unlockAnswer(@Header("access-token") String token, @Query("password") String password);

    /**
     * 获取课程答案
     */
    @POST("fund/course/unlock")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> unlockCourse(@Header("access-token") String token, @Query("password") String password);


    /**
     * 获取首页新基金
     */
    @GET("fund/newfund/getHomeList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getHomeNewFundList(@Header("access-token") String token,
                                                 @Query("pageIndex") Integer pageIndex,
                                                 @Query("pageSize") Integer pageSize);

    /**
     * 获取版本是否为最新
     */
    @GET("fund/checkVersion")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> hasNewVersion(@Header("Authorization") String token,
                                            @Query("devicetype")Integer devicetype,
                                            @Query("version")String version);
}
