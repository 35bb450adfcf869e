/*
 * Static entry points that turn calculator and fund-search parameters into UTF-8 JSON request
 * bodies and enqueue them on one shared CalculatorService, so results reach the caller only
 * through its Callback.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.CalculatorService;
import com.talbelia.fund.utils.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class CalculatorInvoker {
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    /**
     * Created once at class initialization from the manager's Retrofit instance and reused by
     * every call; it reads retrofitManager, so the two static initializers must keep this order or
     * class loading hits a null.
     */
    private static CalculatorService calculatorService = retrofitManager.getRetrofit().create(CalculatorService.class);

    /**
     * The token comes from the caller rather than from preferences; subDay is the only value put
     * as an int, and the rest go in as strings under lowercase keys.
     */
    public static void doCalculate(Callback<Map<String, Object>> callback, String token, String fundCode, String beginDate, String endDate, String dtFlag, int subDay, String amount, String bonusMethod, String buyRate) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("fundcode", fundCode);
        bodyMap.put("begindate", beginDate);
        bodyMap.put("enddate", endDate);
        bodyMap.put("dtflag", dtFlag);
        bodyMap.put("subday", subDay);
        bodyMap.put("amount", amount);
        bodyMap.put("bonusmethod", bonusMethod);
        bodyMap.put("buyrate", buyRate);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = calculatorService.calculator(token, body);
        call.enqueue(callback);
    }
    public static void queryFundList(Callback<Map<String, Object>> callback, String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("code", code);
        // Paging is fixed at page 1 with 10 rows, and this search sends no token.
        bodyMap.put("pageIndex", 1);
        bodyMap.put("pageSize", 10);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = calculatorService.queryFundList(body);
        call.enqueue(callback);
    }
}
