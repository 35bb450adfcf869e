/*
 * Adds a customer from four text fields: nickname, phone, and lower and upper values. Tapping save
 * sends the current texts to CustInvoker.addCust. When the reply's code passes
 * StringUtil.isResponseCodeOK, the screen shows a toast, sets result code 0x121 and finishes; any
 * other non-null reply shows its msg. ButterKnife.bind in onCreate fills the fields and wires the
 * clicks, so it must follow setContentView.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActCustImport extends BaseActivity {
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_lower)
    EditText et_lower;
    @BindView(R.id.et_upper)
    EditText et_upper;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.save)
    void save() {
        // The four texts are read when save is tapped, not when the reply arrives; empty fields
        // are sent as empty strings with no check here.
        CustInvoker.addCust(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                if (result != null && StringUtil.isResponseCodeOK(result.get("code"))) {
                    MyToast.toast("添加客户成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    // 0x121 is the same result code ActCustListEdit sets on close, upload and
                    // delete.
                    setResult(0x121, intent);
                    finish();
                } else if (result != null) {
                    MyToast.toast((String) result.get("msg"), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Network failure is only logged: no toast, and the screen stays open so the user
                // can tap save again.
                Logger.e("nana", "addCust faild");
            }
        }, nickname.getText().toString(), et_tel.getText().toString(), et_lower.getText().toString(), et_upper.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_import);
        ButterKnife.bind(this);

    }
}
