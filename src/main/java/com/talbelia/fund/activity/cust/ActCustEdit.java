/*
 * Edit screen for one customer's name, phone and upper and lower alert values. onCreate reads
 * custid from the Intent and prefills the four fields from getCustInfo. save sends custid and the
 * fields' text to editCust. On an OK code it sets result 546, which ActCustDetail answers by
 * reloading, and finishes.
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

public class ActCustEdit extends BaseActivity {
    @BindView(R.id.et_upper)
    EditText et_upper;
    @BindView(R.id.et_lower)
    EditText et_lower;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.et_tel)
    EditText et_tel;
    /**
     * Sent with both the load and the save; a missing Intent extra leaves it null.
     */
    private String custid;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.save)
    void save() {
        // 执行修改
        CustInvoker.editCust(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                // A null body, as Retrofit gives for a non-2xx reply, falls through both branches
                // and shows nothing.
                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    MyToast.toast("修改客户成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    // ActCustDetail reloads only on this result code paired with its request code
                    // 273.
                    setResult(546, intent);
                    finish();
                } else if (map != null) {
                    // The screen stays open so the fields can be corrected and saved again.
                    MyToast.toast((String) map.get("msg"), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", "addCust faild");
            }
        }, custid, nickname.getText().toString(), et_tel.getText().toString(), et_upper.getText().toString(), et_lower.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_edit);
        ButterKnife.bind(this);
        try {
            custid = getIntent().getStringExtra("custid");

        } catch (Exception e) {
            Logger.e("nana", e.getMessage());
        }
        // The fields stay empty until this reply arrives, and a save pressed before then sends
        // whatever they hold.
        CustInvoker.getCustInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    Map<String, Object> data = (Map<String, Object>) map.get("data");
                    //   填充数据
                    et_lower.setText((String) data.get("alertlower"));
                    et_upper.setText((String) data.get("alertupper"));
                    nickname.setText((String) data.get("custname"));
                    et_tel.setText((String) data.get("telephone"));
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", "addCust faild");
            }
        }, custid);
    }
}
