/*
 * Retrofit callback for a personal-info update that stays silent on success and shows the same
 * short failure snackbar on the given root view for a non-OK code, an exception while reading the
 * body, or a network failure.
 */
package com.talbelia.fund.retrofit;

import android.view.View;

import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineCallBack implements Callback<Map<String, Object>> {

    private View root;


    public MineCallBack(View root) {
        this.root = root;
    }

    @Override
    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        try {
            // A null body makes get throw, and the catch below turns that into the same snackbar
            // as a non-OK code.
            if (!StringUtil.isResponseCodeOK(response.body().get("code"))) {
                SnackBarUtil.showSnackbarShortTime(root, "修改个人信息失败");
            }
        }catch (Exception e) {
            SnackBarUtil.showSnackbarShortTime(root, "修改个人信息失败");
        }
    }

    @Override
    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        SnackBarUtil.showSnackbarShortTime(root, "修改个人信息失败");
        Logger.e("fundlog",t.getMessage());
    }
}
