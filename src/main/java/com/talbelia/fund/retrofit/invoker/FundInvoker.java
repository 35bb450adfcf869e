/*
 * Static fund API wrappers over one FundService created at class load, each enqueueing a single
 * call whose result reaches only the caller's Callback. How a caller is identified varies by
 * method: getList, getAiPortfolioList and getFundQyb read the stored token; addFund, delFund and
 * querySearchFundList take it from the caller; the two batch edits take zxUid instead; and the
 * recommend, list, state and quote queries send none.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.FundService;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class FundInvoker {
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    /**
     * Reads retrofitManager above, so swapping the two static initializers would dereference null
     * at class load.
     */
    private static FundService fundService = retrofitManager.getRetrofit().create(FundService.class);

    /**
     * Only the preference token is sent.
     */
    public static void getList(Callback<Map<String, Object>> callback) {
        Call<Map<String, Object>> call = fundService.getList(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }

    public static void getRecommendList(Callback<Map<String, Object>> callback) {
        // Both arguments are fixed strings, so nothing from the caller reaches this request.
        Call<Map<String, Object>> call = fundService.getRecommendList("5", "1");
        call.enqueue(callback);
    }

    /**
     *
     * @param sortField 排序字段
     * @param sortType 升序、降序
     */
    public static void getCommonFundList(Callback<Map<String, Object>> callback, String fundType, String sortField, String sortType) {
        // "100" and "1" are fixed between fundType and the sort arguments; getCurFundList sends
        // the same shape to its own endpoint.
        Call<Map<String, Object>> call = fundService.getCommonFundList(fundType, "100", "1",sortField,sortType);
        call.enqueue(callback);
    }

    public static void getCurFundList(Callback<Map<String, Object>> callback, String fundType, String sortField, String sortType){
        Call<Map<String, Object>> call = fundService.getCurFundList(fundType, "100", "1", sortField, sortType);
        call.enqueue(callback);
    }

    /**
     *
     * @param fundCode 基金code
     */
    public static void getFundState(Callback<Map<String, Object>> callback, String fundCode, String period) {
        // period is forwarded untouched; no validation happens here.
        Call<Map<String, Object>> call = fundService.getFundState(fundCode, period);
        call.enqueue(callback);
    }

    public static void addFund(Callback<Map<String, Object>> callback, String token, String fundCode){
        // The token comes from the caller here, not from preferences, even though getList reads
        // the stored one.
        Call<Map<String, Object>> call = fundService.addFund(token, fundCode);
        call.enqueue(callback);
    }

    public static void delFund(Callback<Map<String, Object>> callback, String token, String fundId){
        Call<Map<String, Object>> call = fundService.delFund(token, fundId);
        call.enqueue(callback);
    }

    public static void querySearchFundList(Callback<Map<String, Object>> callback, String token, String code) {
        // Builds the same code, pageIndex 1 and pageSize 10 body as
        // CalculatorInvoker.queryFundList, but adds the caller's token and goes through
        // FundService.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("code", code);
        bodyMap.put("pageIndex", 1);
        bodyMap.put("pageSize", 10);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = fundService.querySearchFundList(token, body);
        call.enqueue(callback);
    }

    public static void getQuote(Callback<Map<String, Object>> callback, String fundCode){
        Call<Map<String, Object>> call = fundService.getQuote(fundCode);
        call.enqueue(callback);
    }

    public static void batchEdit(Callback<Map<String, Object>> callback, String zxUid, String jsonString){
        // jsonString is forwarded as is together with zxUid in place of a token; batchEditCur
        // takes the same arguments to a separate endpoint.
        Call<Map<String, Object>> call = fundService.batchEdit(zxUid, jsonString);
        call.enqueue(callback);
    }

    /** 货币基金 */
    public static void batchEditCur(Callback<Map<String, Object>> callback, String zxUid, String jsonString){
        Call<Map<String, Object>> call = fundService.batchEditCur(zxUid, jsonString);
        call.enqueue(callback);
    }


    public static void getAiPortfolioList(Callback<Map<String, Object>> callback){
        // Reads the stored token at call time, like getList and getFundQyb.
        Call<Map<String, Object>> call = fundService.getAiPortfolioList(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }

    /**
     * 勤以补拙
     */
    public static void getFundQyb(Callback<Map<String, Object>> callback){
        Call<Map<String, Object>> call = fundService.getFundQyb(SharedPreferencesUtil.getString("token"));
        call.enqueue(callback);
    }
}
