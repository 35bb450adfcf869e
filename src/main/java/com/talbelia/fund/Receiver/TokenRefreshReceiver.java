/*
 * Broadcast receiver that, when triggered, requests a fresh token for the stored phone number, but
 * only while the saved login flag is set; otherwise it only logs and returns.
 */
package com.talbelia.fund.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class TokenRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("AppLog", "重新刷新Token'");
        if (!SharedPreferencesUtil.getBoolean("is_login")) {
            return;
        }
        UserServiceInvoker.getToken(SharedPreferencesUtil.getString("user_phone"));
    }
}
