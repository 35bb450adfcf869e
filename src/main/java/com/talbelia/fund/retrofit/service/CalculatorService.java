/*
 * Declares two JSON-body POST endpoints. The calculator call carries its token in the
 * Authorization header, while the fund-list query sends no token.
 */
package com.talbelia.fund.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CalculatorService {
    /**
     * 计算器接口
     */
    @POST("fund/dt/calc")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> calculator(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 基金列表
     */
    @POST("fund/queryFundList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> queryFundList(@Body RequestBody body);
}
