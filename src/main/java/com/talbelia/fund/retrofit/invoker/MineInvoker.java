/*
 * Static wrappers over MineService for the user's profile, bank list, chat token, avatar, product
 * list and reminder counts. One MineService proxy is created when the class loads, and all methods
 * share it. Each method builds a new Call, adds the "token" read from SharedPreferencesUtil where
 * the endpoint takes one, and enqueues the call, so the outcome arrives only through the caller's
 * Callback. Depending on the endpoint, the token travels in the Authorization header, the
 * access-token header or a token query value.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.MineService;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class MineInvoker {
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    private static MineService mineService = retrofitManager.getRetrofit().create(MineService.class);

    /**
     * 获取银行列表
     */
    public static void getBankList(Callback<Map<String, Object>> callback) {
        Call<Map<String, Object>> call = mineService.getBankList(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }
    public static void getUserInfo(Callback<Map<String, Object>> callback ) {
        Call<Map<String, Object>> call = mineService.getUserInfo(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }
    /**
     * 编辑修改
     */
    public static void editUser(Callback<Map<String, Object>>callback, String nickname, String bankcode, String telephone, String email, String bankid){
        // All five keys are put into the map even when an argument is null. What the server then
        // receives for such a field depends on how FastJsonTools writes null values.
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("bankcode", bankcode);
        map.put("telephone", telephone);
        map.put("email", email);
        map.put("bankid", bankid);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        Call<Map<String,Object>> call= mineService.editUser(SharedPreferencesUtil.getString("token"),requestBody);
        call.enqueue(callback);
    }

    /**
     * im 认证
     */
    public static void getIMToken(Callback<Map<String, Object>> callback,String name){
        // The name is sent as a query value. The response is only passed on to the callback and is
        // not stored here.
        Call<Map<String,Object>> call=mineService.getRongToken(SharedPreferencesUtil.getString("token"),name);
        call.enqueue(callback);
    }
    /**
     * 上传用户头像
     */
    public static void uploadIcon(Callback<Map<String,Object>> callback,String iconPath){
        // The path is not checked here. OkHttp reads the file only when the request is written, so
        // a missing or unreadable file surfaces as onFailure in the callback.
        File originFile = new File(iconPath);
        RequestBody originBody = RequestBody.create(MediaType.parse("multipart/form-data"),originFile);
        // The part carries the form field "uploadfile" and the file's own name in its
        // Content-Disposition.
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadfile",originFile.getName(),originBody);
        // Unlike every other method in this class, the upload sends no token.
        Call<Map<String,Object>> call= mineService.uploadIcon(part);
        call.enqueue(callback);
    }
    /**
     * 获取用户的基金产品列表
     */
    public static void getUserProductList(Callback<Map<String,Object>> callback){
        Call<Map<String,Object>> call = mineService.getUserProductList(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }

    /**
     * 获取客户的当前月和总共提醒条数
     */
    public static void getCustRemindUnread(Callback<Map<String,Object>> callback){
        Call<Map<String,Object>> call = mineService.getCustRemindUnread(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }

}
