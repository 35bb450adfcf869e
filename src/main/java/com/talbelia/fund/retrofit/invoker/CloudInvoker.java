/*
 * Static wrappers that enqueue cloud-file list, file download and download-count requests on one
 * CloudService created at class initialization; only countDownload handles its own response, the
 * others hand it to the caller's Callback.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.CloudService;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudInvoker {
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    private static CloudService cloudService = retrofitManager.getRetrofit().create(CloudService.class);

    public static void getCloudList(Callback<Map<String, Object>> callback, String keyword){
        Call<Map<String, Object>> call = cloudService.getCloudList(keyword);
        call.enqueue(callback);
    }

    /**
     * The ResponseBody callback receives the raw response, leaving reading and saving the file to
     * the caller.
     */
    public static void downloadFile(Callback<ResponseBody> callback, String fileurl){
        Call<ResponseBody> call = cloudService.downloadFile(fileurl);
        call.enqueue(callback);
    }

    /**
     * Fire-and-forget: the callback is built here, so callers get no result; it only logs, and
     * only when the body is non-null and carries an OK code.
     */
    public static void countDownload(String fileId){
        Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if (map != null){
                    if (StringUtil.isResponseCodeOK(map.get("code"))){
                        Logger.ee("下载次数被统计成功");
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {

            }
        };
        // The token is read from preferences at call time rather than passed in.
        String token = SharedPreferencesUtil.getString("token");
        Call<Map<String, Object>> call = cloudService.download(token, fileId);
        call.enqueue(callback);
    }
}
