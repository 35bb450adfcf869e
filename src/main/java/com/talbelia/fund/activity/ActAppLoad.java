/*
 * Splash screen. For a logged-in user it either schedules the token refresh service ten minutes
 * before the saved expiry or, if less time remains, fetches a token at once. After 500 ms it opens
 * the home or login screen and finishes itself.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.service.TokenRefreshService;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class ActAppLoad extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_appload);
        super.onCreate(savedInstanceState);

        if (SharedPreferencesUtil.getBoolean("is_login")) {
            long token_expired_time = SharedPreferencesUtil.getLong("token_expired_time");
            // Example: an expiry 2 hours away leaves 7,200,000 ms, more than 600,000, so the
            // service is set for 1 h 50 min from now; an expired token goes to the else branch.
            if (token_expired_time - System.currentTimeMillis() > 10 * 60 * 1000) {
                /** 时间差在10分钟以上,启动服务 */
                long refresh_time = token_expired_time - 10 * 60 * 1000;
                TokenRefreshService.startTokenRefreshService(ActAppLoad.this, refresh_time);
            } else {
                UserServiceInvoker.getToken(SharedPreferencesUtil.getString("user_phone"));
            }

        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login state is read again when the delay fires, not reused from the check above.
                if (SharedPreferencesUtil.getBoolean("is_login")) {
                    Intent intent = new Intent(ActAppLoad.this, ActHomePageNew.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ActAppLoad.this, ActLogin.class));
                }
                ActAppLoad.this.finish();
            }
        }, 500);
    }
}
