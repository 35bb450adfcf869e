/*
 * Wraps the home-page endpoints of HomepageService as static, asynchronous calls. Each method
 * packs its arguments into a JSON body or query values, adds a token, and enqueues the call, so
 * the result reaches only the caller's Callback and nothing is returned. getHomeMenuList and
 * getHomeList take the token from the caller. The other methods read the "token" entry from
 * SharedPreferencesUtil at call time, so that entry must already be stored.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.HomepageService;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class HomepageInvoker {
    /**
     * These static fields run once, when the class is first used, and every method then shares the
     * one service proxy. If either initializer throws, the class fails to initialize and no method
     * here can be called afterwards.
     */
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    private static HomepageService homepageService = retrofitManager.getRetrofit().create(HomepageService.class);
    /**
     * 获取首页的－－菜单列表
     */
    public static void getHomeMenuList(Callback<Map<String, Object>> callback, String token) {
        // Retrofit rejects a null @Body, so an empty JSON object is sent instead. The charset in
        // the media type makes OkHttp encode the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}");
        Call<Map<String, Object>> call = homepageService.getHomeMenuList(token, body);
        // enqueue returns at once and the request runs off the calling thread. A Call can be
        // executed only once, which is why each method builds a new one rather than keeping it.
        call.enqueue(callback);
    }

    /**
     * 获取首页的－－新基金列表
     */
    public static void getHomeList(Callback<Map<String, Object>> callback, String token) {
        Map<String, String> map = new HashMap<>();
        // Paging is fixed at the first page of four items, and both values go into the JSON as
        // strings ("1" and "4"), not as numbers.
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", String.valueOf(4));
        String json = FastJsonTools.createJsonStr(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<Map<String, Object>> call = homepageService.getHomeList(token, body);
        call.enqueue(callback);
    }


    /**
     * 获取首页的－－新闻资讯列表
     */
    public static void getHomeInfoList(Callback<Map<String, Object>> callback, String clsCode) {
        // Retrofit leaves a null query value out of the URL, so a null clsCode asks for page 1 of 10
        // of every class.
        Call<Map<String, Object>> call = homepageService.getHomeInfoList(SharedPreferencesUtil.getString("token"), clsCode,1,10);
        call.enqueue(callback);
    }

    /**
     * Same endpoint as getHomeInfoList, but clsCode is fixed to "10" and the request asks for page
     * 1 with 10 items. The stored token goes in the Authorization header.
     */
    public static void getHomeInfoListEvent(Callback<Map<String, Object>> callback) {
        Call<Map<String, Object>> call = homepageService.getHomeInfoList(SharedPreferencesUtil.getString("token"),"10",1,10);
        call.enqueue(callback);
    }


    /**
     * 获取首页的－－新基金发行列表
     */
    public static void getNewFundList(Callback<Map<String, Object>> callback,int pageIndex,int pageSize){
        Map<String, String > map = new HashMap<>();
        // The ints are turned into strings, so pageIndex 2 and pageSize 20 are sent as "2" and
        // "20". No range check is made, so zero or negative values reach the server unchanged.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        String json = FastJsonTools.createJsonStr(map);
       RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        Call<Map<String, Object>> call = homepageService.getNewFundList(SharedPreferencesUtil.getString("token"),requestBody);
        call.enqueue(callback);
    }

    /**
     * 新发行基金、新闻资讯和课程跳转到详情页面时获取详情
     */
    public static void getInfo(Callback<Map<String, Object>> callback, String id) {
        Map<String, String> map = new HashMap<>();
        // The detail request carries only the id in its JSON body.
        map.put("id",id);
        String json = FastJsonTools.createJsonStr(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        Call<Map<String, Object>> call = homepageService.getInfo(SharedPreferencesUtil.getString("token"),requestBody);
        call.enqueue(callback);
    }

    /**
     * 获取测试题答案
     */
    public static void unlockAnswer(Callback<Map<String, Object>> callback, String password) {
        // The password travels in the URL query of this POST, not in a body. The token goes in the
        // access-token header rather than in Authorization.
        Call<Map<String, Object>> call = homepageService.unlockAnswer(SharedPreferencesUtil.getString("token"), password);
        call.enqueue(callback);
    }

    /**
     * 获取课程答案
     */
    public static void unlockCourse(Callback<Map<String, Object>> callback, String password) {
        Call<Map<String, Object>> call = homepageService.unlockCourse(SharedPreferencesUtil.getString("token"), password);
        call.enqueue(callback);
    }

    /**
     * 获取首页新基金
     */
    public static void getHomeNewFundList(Callback<Map<String, Object>> callback) {
        // The home new-fund list is fixed to page 1 with two items, both sent as query values.
        Call<Map<String, Object>> call = homepageService.getHomeNewFundList(SharedPreferencesUtil.getString("token"),1,2);
        call.enqueue(callback);
    }

    /**
     * 获取版本是否最新
     */
    public static void hasNewVersion(Callback<Map<String, Object>> callback, String version) {
        // The device type is fixed at 1, the same value UserServiceInvoker sends as "devicetype"
        // at sign-in. The caller's version string is passed as a query value.
        Call<Map<String, Object>> call = homepageService.hasNewVersion(SharedPreferencesUtil.getString("token"), 1, version);
        call.enqueue(callback);
    }
}
