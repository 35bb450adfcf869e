/*
 * Declares Retrofit endpoints for the token, SMS code and user portfolio requests. Retrofit builds
 * the implementation, and each method only creates a Call, which the caller must execute or
 * enqueue; the JSON reply is read as a Map. The paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates the service.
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

public interface UserService {
    @POST("auth/jwt/token")
    Call<Map<String,Object>> getToken(@Body RequestBody body);

    @POST("sms/sendcode")
    Call<Map<String,Object>> getAuthCode(@Body RequestBody body);

    @POST("sms/verifycode")
    Call<Map<String,Object>> verifyAuthCode(@Body RequestBody body);

    /**
     * The four portfolio writes send the token in an access-token header, whereas getPortfolioList
     * sends it as a token query parameter.
     */
    @POST("fund/userPortfolio/addUserInfoAndPortfolio")
    Call<Map<String,Object>> addUserInfoAndPortfolio(@Header("access-token") String accessToken,@Body RequestBody body);

    @POST("fund/userPortfolio/editUserInfo")
    Call<Map<String,Object>> editUserInfo(@Header("access-token") String accessToken,@Body RequestBody body);

    @POST("fund/userPortfolio/addPortfolio")
    Call<Map<String,Object>> addPortfolio(@Header("access-token") String accessToken,@Body RequestBody body);

    @POST("fund/userPortfolio/editPortfolioList")
    Call<Map<String,Object>> editPortfolioList(@Header("access-token") String accessToken,@Body RequestBody body);

    @GET("fund/userPortfolio/getPortfolioList")
    Call<Map<String,Object>> getPortfolioList(@Query("token") String token);
}
