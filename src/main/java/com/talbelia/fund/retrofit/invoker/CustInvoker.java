/*
 * Static customer API facade over one shared CustService. Each method either forwards identifiers
 * and query arguments directly, or packs its parameters into a HashMap, serializes it with
 * FastJsonTools and wraps it as a UTF-8 JSON RequestBody; it then enqueues the call, so the
 * outcome reaches only the caller's Callback. Apart from getCustList, which takes the token as a
 * parameter, every method reads the token from shared preferences at call time, so a token saved
 * later is picked up by later calls. No method looks at the response itself.
 */
package com.talbelia.fund.retrofit.invoker;

import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.retrofit.service.CustService;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class CustInvoker {

    /**
     * Obtained once when the class loads; custService below reads it, so these two static
     * initializers must stay in this order.
     */
    private static RetrofitManager retrofitManager = RetrofitManager.getRetrofitManager();
    private static CustService custService = retrofitManager.getRetrofit().create(CustService.class);

    /**
     * The only method here that takes the token from the caller; sortField and orderType are
     * forwarded untouched.
     */
    public static void getCustList(Callback<Map<String, Object>> callback, String token, String sortField, int orderType){
        // A fresh Call is created on every invocation because a Retrofit Call can be enqueued only
        // once.
        Call<Map<String, Object>> call = custService.getCustList(token, sortField, orderType);
        call.enqueue(callback);
    }

    /**
     * No custid is sent when adding; editCust sends the same keys plus custid.
     */
    public static void addCust(Callback<Map<String, Object>> callback,String custName, String custPhone, String alertLow, String alertUp){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custname", custName);
        bodyMap.put("telephone", custPhone);
        bodyMap.put("alertlower",alertLow);
        bodyMap.put("alertupper",alertUp);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        // The media type declares UTF-8, and OkHttp uses that charset to encode the JSON text into
        // bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        // The token is fetched after the body is built and travels as a separate service argument,
        // never inside the JSON.
        Call<Map<String, Object>> call = custService.addCust(SharedPreferencesUtil.getString("token"),body);
        call.enqueue(callback);
    }

    /**
     * @param custId 用户id
     */
    public static void delCust(Callback<Map<String, Object>> callback, String custId){
        // Deletes and lookups below pass identifiers as direct service arguments with no JSON
        // body.
        Call<Map<String, Object>> call = custService.delCust(SharedPreferencesUtil.getString("token"), custId);
        call.enqueue(callback);
    }

    public static void delCustShare(Callback<Map<String, Object>> callback, String custShareId){
        Call<Map<String, Object>> call = custService.delCustshare(SharedPreferencesUtil.getString("token"), custShareId);
        call.enqueue(callback);
    }

    public static void delCustTradedetail(Callback<Map<String, Object>> callback, String custId, String fundCode, String tradeId){
        // All three identifiers are Strings, so swapping custId, fundCode or tradeId still
        // compiles; keep the service's argument order.
        Call<Map<String, Object>> call = custService.delCustTradedetail(SharedPreferencesUtil.getString("token"), custId, fundCode, tradeId);
        call.enqueue(callback);
    }

    /**
     * @param jsonString -> [{"custid":"935533067","beginnum":110.0,"sharenum":120.0,"tradeamtper":130.0,"totalbuyamount":140.0,"tradeid":"861748122"},...]
     */
    public static void batchEdit(Callback<Map<String, Object>> callback, String jsonString){
        // The caller's JSON array string is forwarded as is; no map or RequestBody is built here,
        // so its shape must already be complete.
        Call<Map<String, Object>> call = custService.batchEdit(SharedPreferencesUtil.getString("token"), jsonString);
        call.enqueue(callback);
    }

    public static void getCustInfo(Callback<Map<String, Object>> callback, String custId){
        Call<Map<String, Object>> call = custService.getCustInfo(SharedPreferencesUtil.getString("token"), custId);
        call.enqueue(callback);
    }

    public static void getCustTradedetailList(Callback<Map<String, Object>> callback, String custId, String fundCode){
        Call<Map<String, Object>> call = custService.getCustTradedetailList(SharedPreferencesUtil.getString("token"), custId, fundCode);
        call.enqueue(callback);
    }

    public static void getCustShareInfo(Callback<Map<String, Object>> callback, String custId, String id){
        Call<Map<String, Object>> call = custService.getCustShareInfo(SharedPreferencesUtil.getString("token"), custId, id);
        call.enqueue(callback);
    }

    /** 查询第一页（每页10条）的持有列表 */
    public static void getCustshareList(Callback<Map<String, Object>> callback, String custId){
        // The null and the trailing 1 are fixed arguments forwarded to the service; only custId
        // varies between calls.
        Call<Map<String, Object>> call = custService.getCustshareList(SharedPreferencesUtil.getString("token"), 1, 10, null, 1, custId);
        call.enqueue(callback);
    }
    /**
     * feeRate is sent as feerate and buyMode as bnsmod. tradecode is fixed at 101, the value
     * editCustTradedetail also uses.
     */
    public static void addCustTradedetail(Callback<Map<String, Object>> callback, String custId, String fundCode, String tradeDate, String tradeAmount, String alertLower, String alertUpper, String feeRate, String buyMode) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("fundcode", fundCode);
        bodyMap.put("tradecode", "101");
        bodyMap.put("tradedate", tradeDate);
        // tradeAmount is stored under buyamount, and the alert bounds are sent along with the
        // trade record.
        bodyMap.put("buyamount", tradeAmount);
        bodyMap.put("alertlower", alertLower);
        bodyMap.put("alertupper", alertUpper);
        bodyMap.put("feerate", feeRate);
        bodyMap.put("bnsmod", buyMode);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.addCustTradedetail(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }
    /**
     * Posts to the same addCustTradedetail endpoint; the body differs only by tradecode 104 and
     * the extra dtflag and subday keys.
     */
    public static void addCustFixedTradedetail(Callback<Map<String, Object>> callback, String custId, String fundCode, String tradeDate, String tradeAmount, String alertLower, String alertUpper, String feeRate, String buyMode, String dtflag, int subday) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("fundcode", fundCode);
        bodyMap.put("tradecode", "104");
        bodyMap.put("tradedate", tradeDate);
        bodyMap.put("buyamount", tradeAmount);
        bodyMap.put("alertlower", alertLower);
        bodyMap.put("alertupper", alertUpper);
        bodyMap.put("feerate", feeRate);
        bodyMap.put("bnsmod", buyMode);
        bodyMap.put("dtflag", dtflag);
        // subday is the only value in this map put as an Integer rather than a String.
        bodyMap.put("subday", subday);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.addCustTradedetail(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }

    public static void calcCust(Callback<Map<String, Object>> callback, String custId){
        // Sends only the stored token and custId; any computed result comes back through the
        // callback.
        Call<Map<String, Object>> call = custService.calcCust(SharedPreferencesUtil.getString("token"), custId);
        call.enqueue(callback);
    }

    public static void queryCustList(Callback<Map<String, Object>> callback, String keyword){
        // keyword is forwarded unchanged, so an empty or null keyword reaches the service with no
        // local check.
        Call<Map<String, Object>> call = custService.queryCustList(SharedPreferencesUtil.getString("token"), keyword);
        call.enqueue(callback);
    }

    /**
     * alertUpper comes before alertLower in this signature, the reverse of addCust; each is still
     * put under its matching key, so callers must pass them in this order.
     */
    public static void editCust(Callback<Map<String, Object>> callback, String custId, String custName, String phone, String alertUpper, String alertLower){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("custname", custName);
        bodyMap.put("telephone", phone);
        bodyMap.put("alertlower", alertLower);
        bodyMap.put("alertupper", alertUpper);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.editCust(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }

    /**
     * Unlike addCustTradedetail, the body carries tradeid and leaves out alertlower and
     * alertupper, so this edit sends no alert bounds.
     */
    public static void editCustTradedetail(Callback<Map<String, Object>> callback, String custId, String fundCode, String tradeDate, String tradeAmount, String tradeId, String feeRate, String buyMode){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("fundcode", fundCode);
        bodyMap.put("tradecode", "101");
        bodyMap.put("tradedate", tradeDate);
        bodyMap.put("buyamount", tradeAmount);
        bodyMap.put("tradeid", tradeId);
        bodyMap.put("feerate", feeRate);
        bodyMap.put("bnsmod", buyMode);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.editCustTradedetail(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }
    /**
     * The fixed-plan variant posts to the same editCustTradedetail endpoint, differing only by
     * tradecode 104 and the dtflag and subday keys.
     */
    public static void editFixedCustTradedetail(Callback<Map<String, Object>> callback, String custId, String fundCode, String tradeDate, String tradeAmount, String tradeId, String feeRate, String buyMode, String dtflag, int subday){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("fundcode", fundCode);
        bodyMap.put("tradecode", "104");
        bodyMap.put("tradedate", tradeDate);
        bodyMap.put("buyamount", tradeAmount);
        bodyMap.put("tradeid", tradeId);
        bodyMap.put("feerate", feeRate);
        bodyMap.put("bnsmod", buyMode);
        bodyMap.put("dtflag", dtflag);
        bodyMap.put("subday", subday);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.editCustTradedetail(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }

    /**
     *
     * @param id custshareid
     */
    public static void editCustshare(Callback<Map<String, Object>> callback, String id, String custId, String feerate, String buyMode, String alertlower, String alertupper){
        // Sends fee rate, bonus mode and both alert bounds in one body, together with both the
        // holding id and custid.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("id", id);
        bodyMap.put("feerate", feerate);
        bodyMap.put("bnsmod", buyMode);
        bodyMap.put("alertlower", alertlower);
        bodyMap.put("alertupper", alertupper);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.editCustshare(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }
    /**
     * Posts to the same editCustshare endpoint but leaves the feerate and bnsmod keys out of the
     * map entirely, so only the identifiers and alert bounds are sent.
     */
    public static void editCustshareOnlyRemind(Callback<Map<String, Object>> callback, String id, String custId, String alertLow, String alertUp){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("custid", custId);
        bodyMap.put("id", id);
        bodyMap.put("alertlower", alertLow);
        bodyMap.put("alertupper", alertUp);
        String jsonString = FastJsonTools.createJsonStr(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        Call<Map<String, Object>> call = custService.editCustshare(SharedPreferencesUtil.getString("token"), body);
        call.enqueue(callback);
    }
    public static void getCustRemindList(Callback<Map<String, Object>> callback, String id) {
        // No paging arguments are sent here, unlike getCustshareList.
        Call<Map<String, Object>> call = custService.getCustRemindList(SharedPreferencesUtil.getString("token"), id);
        call.enqueue(callback);
    }
}
