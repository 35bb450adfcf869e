/*
 * Checks the typed mobile number, asks the server for an SMS code and, on success, hands the
 * number to the code-entry screen and closes itself. The get-code button is the only trigger. It
 * is disabled before the request and re-enabled in whichever callback arrives, so a failure leaves
 * it usable again.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：输入手机号，请求短信验证码，成功后进入 ActAuthCode（extra "mobile"）输入验证码
 */
public class ActLogin extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btn_get_code)
    View btn_get_code;

    /**
     * 获取验证码。The button stays disabled while the request runs, so one tap sends one code.
     */
    @OnClick(R.id.btn_get_code)
    void getCode() {
        // Trimmed so leading or trailing spaces do not fail the check below. matches needs the
        // whole string to fit, so 12345678901 passes, while 1234567890 (ten digits) or
        // +8612345678901 is rejected.
        final String mobile = et_mobile.getText().toString().trim();
        // A mainland mobile number: 11 digits starting with 1.
        if (!mobile.matches("1\\d{10}")) {
            showToast("请输入正确的手机号码");
            return;
        }
        hideInputPanel();
        btn_get_code.setEnabled(false);
        UserServiceInvoker.getVCode(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                btn_get_code.setEnabled(true);
                // A null body, as with a non-2xx HTTP status, falls through to the last branch,
                // which reports the HTTP status code instead of a server code.
                Map<String, Object> result = response.body();
                if (result != null && StringUtil.isResponseCodeOK(result.get("code"))) {
                    /** 跳转到验证码界面，它会开始重发倒计时 */
                    Intent intent = new Intent(ActLogin.this, ActAuthCode.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    // Finishing removes the login screen, so Back from code entry does not return
                    // here.
                    finish();
                } else if (result != null && result.get("msg") != null) {
                    showToast(String.valueOf(result.get("msg")));
                } else {
                    showToast("请求发送失败,errorcode=" + (result != null ? result.get("code") : response.code()));
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                btn_get_code.setEnabled(true);
                Logger.e("AppLog", "短信验证码请求出错：" + t.getMessage());
                showToast("网络连接失败，请稍后重试");
            }
        }, mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
    }
}
