/*
 * Sends the sign-in and account requests of UserService: requesting and checking an SMS code,
 * fetching the API token, and listing, adding, reordering and editing portfolios and user details.
 * Every method creates its own UserService proxy, builds a JSON body from a map, and enqueues the
 * call. getToken handles its own response: it stores the token, plus an expiry time two hours
 * ahead, in SharedPreferencesUtil. The other methods here and in the other invokers read that
 * token back as "token". The code-request, code-check and token calls send no token themselves.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.UserService;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserServiceInvoker {
    /**
     * Only the manager is cached. Each method calls create(UserService.class) again, unlike the
     * other invokers, which keep a single proxy.
     */
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();

    /**
     * 获取验证码
     */
    public static void getVCode(Callback<Map<String, Object>> callback, String phoneNumber) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> getVCodeCall = userService.getAuthCode(body);
        getVCodeCall.enqueue(callback);
    }


    /**
     * 验证验证码
     */
    public static void verifyAuthCode(Callback<Map<String, Object>> callback, String phoneNumber, String verificationCode) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("authCode", verificationCode);
        // devicetype is sent as the string "1", the same value getToken sends.
        map.put("devicetype", "1");
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> verifyAuthCall = userService.verifyAuthCode(body);
        verifyAuthCall.enqueue(callback);
    }

    /**
     * 获取接口的Token
     */
    public static void getToken(String phoneNumber) {
        // Runs without a caller callback, so the caller cannot tell when, or whether, the token
        // was saved. Code that needs the token straight afterwards cannot count on it being stored
        // yet.
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("username", phoneNumber);
        map.put("devicetype", "1");
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = userService.getToken(body);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // Retrofit gives a null body for a non-2xx response. map.get then throws a
                // NullPointerException, which the catch below turns into a log line.
                Map<String, Object> map = response.body();
                try {
                    // The token and its expiry are written only when StringUtil.isResponseCodeOK
                    // accepts the response code. Otherwise any previously stored values stay in
                    // place.
                    if (StringUtil.isResponseCodeOK(map.get("code"))) {
                        // add validate period
                        SharedPreferencesUtil.putString("token", map.get("token").toString());
                        //2 means 2 hours
                        SharedPreferencesUtil.putLong("token_expired_time",TimeUtil.getTimeAddHours(System.currentTimeMillis(),2));
                    }
                } catch (Exception e) {
                    // A null body, a missing "token" key or a null token value all end up here.
                    // Nothing is stored, and only the message is logged.
                    Logger.e("fundapp", "getToken 出现异常" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Network failures are logged without the Throwable, and any token already stored
                // is left as it was.
                Logger.e("fundapp", "获取Token失败");
            }
        });
    }

    /**
     * 获取账户列表
     */
    public static void getPortfolioList(Callback<Map<String, Object>> callback) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        // Sends whatever token is stored at call time. If getToken has not finished, an older
        // value, or whatever getString returns for a missing key, is used.
        Call<Map<String, Object>> call = userService.getPortfolioList(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }

    /**
     * 添加用户信息  和 账户名称
     */
    public static void addUserInfoAndPortfolio(Callback<Map<String, Object>> callback, String userName, String phoneNumber, String backgroundUrl, String custom) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("name", userName);
        // The phoneNumber argument is stored under the key "address", and backgroundUrl under
        // "imageUrl".
        map.put("address", phoneNumber);
        map.put("imageUrl", backgroundUrl);
        map.put("portfolioname", custom);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = userService.addUserInfoAndPortfolio(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }


    /**
     * 添加账户
     */
    public static void addPortfolio(Callback<Map<String, Object>> callback, String custom) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("portfolioname", custom);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = userService.addPortfolio(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }


    /**
     * 编辑修改账户 顺序
     */
    public static void doEditPortfolioList(Callback<Map<String, Object>> callback, List<String> idList) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, Object> map = new HashMap<>();
        // The map holds Object values, so the list is written as a JSON array under "list" rather
        // than as a single string.
        map.put("list", idList);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = userService.editPortfolioList(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }

    /**
     * 修改编辑用户信息
     */
    public static void doEditUserInfo(Callback<Map<String, Object>> callback, String singleImagePath, String userName, String userIdOrTelPhone) {
        UserService userService = retrofitManager.getRetrofit().create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("name", userName);
        // Uses the same keys as addUserInfoAndPortfolio except portfolioname. The third argument
        // goes under "address" and the image path under "imageUrl".
        map.put("address", userIdOrTelPhone);
        map.put("imageUrl", singleImagePath);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = userService.editUserInfo(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }
}
