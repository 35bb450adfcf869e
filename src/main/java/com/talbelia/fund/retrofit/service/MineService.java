/*
 * Declares the endpoints behind MineInvoker: bank list, user info, profile edit, chat token,
 * avatar upload, product list and reminder counts. The token travels in the Authorization header,
 * the access-token header or a token query value, and uploadIcon sends none.
 */
package com.talbelia.fund.retrofit.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MineService {
    /**
     * 获取银行列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("fund/getBankList")
    Call<Map<String, Object>> getBankList(@Header("Authorization") String token);

    @GET("auth/jwt/user")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getUserInfo(@Query("token") String token);
    /**
     * 用户信息的编辑
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("auth/jwt/editUser")
    Call<Map<String, Object>> editUser(@Header("access-token") String token, @Body RequestBody body);
    /**
     * 获取融云 IM token
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("im/rongcloud/token")
    Call<Map<String, Object>> getRongToken(@Header("Authorization") String token,@Query ("name") String name);

    /**
     * 上传图片
     */
    @Multipart
    @POST("file/image/uploadHead")
    Call<Map<String, Object>> uploadIcon(@Part MultipartBody.Part file);

    /**
     * 获取用户的基金产品列表
     */
    @GET("fund/userProduct/getUserProductList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Map<String, Object>> getUserProductList(@Query("token") String token);

    /**
     * 获取每月提醒条数和总共提醒条数
     */
    @GET("fund/usercust/getCustRemindUnread")
    Call<Map<String, Object>> getCustRemindUnread(@Header("access-token") String token);
}
