/*
 * Verification-code screen reached with the phone number in the "mobile" extra. A hidden EditText
 * collects the digits, and each one is mirrored into one of four boxes. When exactly four
 * characters are present the code is sent for checking. On success the login flag, phone, token
 * and expiry are saved, the refresh service is scheduled and the home screen opens. A countdown
 * run by AuthCodeUtil reports through mHandler, and the resend link stays hidden until the handler
 * receives -1.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.service.TokenRefreshService;
import com.talbelia.fund.utils.AuthCodeUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActAuthCode extends BaseActivity {

    /**
     * tv_tip：显示手机号码
     * tv_send_code_again：60秒倒计时后，再次发送验证码
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_send_code_again)
    TextView tv_send_code_again;

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.et_inputcode_1)
    TextView et_inputcode_1;
    @BindView(R.id.et_inputcode_2)
    TextView et_inputcode_2;
    @BindView(R.id.et_inputcode_3)
    TextView et_inputcode_3;
    @BindView(R.id.et_inputcode_4)
    TextView et_inputcode_4;
    @BindView(R.id.et_inputPickupNum)
    EditText et_inputPickupNum;
    @BindView(R.id.login_root)
    ViewGroup snackbar;

    private List<TextView> numList;   //四个输入框
    private String mobile;          //手机号码

    /**
     * Resending is allowed only when the static AuthCodeUtil.time reads 60; any other value is
     * shown as seconds left, e.g. 42 gives "42秒后可以重发验证码".
     */
    @OnClick(R.id.tv_send_code_again)
    void sendAgain() {
        /** 不到60秒，不让点 */
        if (AuthCodeUtil.time != 60) {
            SnackBarUtil.showSnackbarShortTime(snackbar, AuthCodeUtil.time + "秒后可以重发验证码");
            return;
        }
        // The countdown restarts before the request, so a failed request still blocks resending
        // until the countdown ends.
        AuthCodeUtil.start(mHandler);

        // 调用获取验证码接口
        UserServiceInvoker.getVCode(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    // A null body throws inside the try and is only logged, with no message to the
                    // user.
                    Map<String, Object> result = response.body();
                    if (StringUtil.isResponseCodeOK(result.get("code"))) {
                        SnackBarUtil.showSnackbarShortTime(snackbar, "验证码已发送");
                    } else {
                        SnackBarUtil.showSnackbarShortTime( snackbar,"请求发送失败,errorcode=" + result.get("code"));
                    }
                } catch (Exception e) {
                    Logger.e("AppLog", "获取验证码出现异常");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("AppLog", "短信验证码请求出错：" + t.getMessage());
            }
        }, mobile);
        // The link stays hidden until mHandler receives -1.
        tv_send_code_again.setVisibility(View.INVISIBLE);   //不重发，不显示
        tv_send_code_again.setClickable(false);
    }

    /**
     * Created with the activity on the main thread, so AuthCodeUtil's messages are handled on the
     * UI thread. what is -1 when the countdown has ended and otherwise the seconds left, e.g. 30
     * shows the phone followed by the 30-second auto-resend text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                tv_send_code_again.setVisibility(View.VISIBLE);
                tv_send_code_again.setClickable(true);
                tv_tip.setText("手机号：" + mobile);
            } else {
                tv_tip.setText(mobile + "        " + msg.what + "秒后可以自动重发");
            }
        }
    };

    /**
     * 后退按钮
     */
    @OnClick(R.id.iv_back)
    void back() {
        // Back opens ActLogin explicitly and closes this screen instead of relying on the back
        // stack.
        startActivity(new Intent(ActAuthCode.this, ActLogin.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_authcode);
        ButterKnife.bind(this);

        /** 获取手机号 */
        try {
            // getStringExtra returns null when the extra is missing; mobile is then used as null
            // in the texts and requests.
            mobile = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
            Logger.e("AppLog", "跳转到ActAuthCode 界面，mobile参数为null" + e.getMessage());
        }

        /** 开始倒计时 */
        AuthCodeUtil.start(mHandler);

        // List order fixes which box shows which digit: index 0 shows the first typed character.
        numList = new ArrayList<>();
        numList.add(et_inputcode_1);
        numList.add(et_inputcode_2);
        numList.add(et_inputcode_3);
        numList.add(et_inputcode_4);

        /** 拉起键盘 */
        et_inputPickupNum.requestFocus();
        // The hidden field takes focus and the keyboard is forced open so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        /** 文本监听器 */
        et_inputPickupNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                // Only an exact length of four sends a request; every change still refreshes the
                // boxes below.
                if (str.length() == 4) {
                    /** 调用服务器接口，验证验证码 */
                    SnackBarUtil.showSnackbarShortTime(snackbar, "验证中...");
                    UserServiceInvoker.verifyAuthCode(new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                            try {
                                Map<String, Object> result = response.body();
                                // Everything is stored before the service starts, because the
                                // service time is read back from the saved token_expired_time.
                                if (StringUtil.isResponseCodeOK(result.get("code"))) {
                                    /** 保存登录状态 */
                                    SharedPreferencesUtil.putBoolean("is_login", true);
                                    // Expiry is saved as now plus 2 hours in ms; ActAppLoad reads
                                    // it on the next launch to schedule the refresh. As there, the
                                    // service gets expiry minus 10 minutes.
                                    SharedPreferencesUtil.putString("user_phone", mobile);
                                    // A missing "token" entry throws here and ends in the failure
                                    // snackbar from the catch block.
                                    SharedPreferencesUtil.putString("token", result.get("token").toString());
                                    SharedPreferencesUtil.putLong("token_expired_time", TimeUtil.getTimeAddHours(System.currentTimeMillis(), 2));

                                    /** 启动更新token 服务 */
                                    TokenRefreshService.startTokenRefreshService(ActAuthCode.this, SharedPreferencesUtil.getLong("token_expired_time") - 10 * 60 * 1000);

                                    /** 跳转到主界面 */
                                    Intent intent = new Intent(ActAuthCode.this, ActHomePageNew.class);
                                    startActivity(intent);
                                    // finish() removes this screen, so Back from the home screen
                                    // does not return here.
                                    finish();
                                } else {
                                    SnackBarUtil.showSnackbarShortTime(snackbar, "验证失败，请重新输入");
                                }
                            } catch (Exception e) {
                                Log.e("AppLog", "异常" + e.getMessage());
                                SnackBarUtil.showSnackbarShortTime(snackbar, "验证失败，请重新输入");
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            // A network or conversion failure shows the same message as a rejected
                            // code.
                            Logger.e("AppLog", "短信验证码验证出错：" + t.getMessage());
                            SnackBarUtil.showSnackbarShortTime(snackbar, "验证失败，请重新输入");
                        }
                    }, mobile, str);
                }

                // The boxes are cleared and refilled from the whole text on each change, so
                // deletions also show; typing "12" leaves "1" and "2" in the first two boxes and
                // the others empty.
                for (TextView textView : numList) {
                    textView.setText("");
                }

                /** itemTextView数字剪切显示 */
                if (!TextUtils.isEmpty(str)) {
                    for (int i = 0; i < str.length(); i++) {
                        numList.get(i).setText(str.substring(i, i + 1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
