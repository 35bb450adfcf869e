/*
 * Holds a context and logs the user into an IM service. doLoginRongIM asks MineInvoker for a token
 * for the given user id and hands the token to connect.
 */
package com.talbelia.fund.utils;

import android.app.Activity;
import android.content.Context;

import com.talbelia.fund.retrofit.invoker.MineInvoker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RongyuIMUtil {
    private Context context;

    public RongyuIMUtil(Context context) {
        this.context = context;
    }

    /**
     * Requests an IM token for user_id and passes it to connect only when the response code is OK.
     * A failed call is only logged.
     */
    public void doLoginRongIM(String user_id) {

        Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> body = response.body();

                if (body != null && StringUtil.isResponseCodeOK(body.get("code"))) {
                    // Only a non-null body with an OK code reaches this point. A response whose
                    // data or token entry is missing throws inside the callback.
                    Map data = (Map) body.get("data");
                    String token = data.get("token").toString();
                    connect(token);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("laowang", "IM  Login Failed");
            }
        };
        MineInvoker.getIMToken(callback, user_id);
    }

    public static void launchTarget(Activity context) {
    }

    public void connect(String token) {
    }
}
