/*
 * Retrofit endpoints for listing cloud files by name, requesting a download of a file by id, and
 * fetching a file from a given URL.
 */
package com.talbelia.fund.retrofit.service;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CloudService {
    /**
     * 获取资料列表
     */
    @GET("fund/cloud/getCloudList")
    Call<Map<String, Object>> getCloudList(@Query("name") String name);

    /**
     * 下载文件
     *
     * @param fileId
     */
    @POST("fund/cloud/download/{filed}")
    Call<Map<String, Object>> download(
            @Header("access-token") String token,
            @Path("filed") String fileId
    );

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
