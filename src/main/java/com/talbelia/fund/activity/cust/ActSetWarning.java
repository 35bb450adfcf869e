/*
 * Edits the alert bounds of one holding. onCreate fills the form from the intent extras and keeps
 * custid and id. save checks that both bounds are filled, shows a wait dialog and sends id,
 * custid, lower and upper through CustInvoker; a success code closes the screen with result 273.
 * save relies on onCreate having stored custid and id first.
 */
package com.talbelia.fund.activity.cust;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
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
import com.talbelia.fund.view.WaitDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets the alert bounds of one holding. It reads the extras fundname, custid, id, alertlower and
 * alertupper, saves with editCustshareOnlyRemind and finishes with result 273, on which
 * ActTradeDetail reloads.
 */
public class ActSetWarning extends BaseActivity {
    @BindView(R.id.fundname)
    TextView tv_fundname;
    @BindView(R.id.et_lower)
    EditText et_lower;
    @BindView(R.id.et_upper)
    EditText et_upper;

    /**
     * Read from the extras in onCreate and passed to the request unchanged; null when the caller
     * left them out.
     */
    private String custid;
    private String id;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.save)
    void save() {
        // Trimmed, so a field holding only spaces counts as empty.
        String lower = et_lower.getText().toString().trim();
        String upper = et_upper.getText().toString().trim();
        // Only emptiness is checked here; the trimmed text is sent as it stands.
        if (lower.equals("") || upper.equals("")) {
            MyToast.toast("请填写空缺的数据", Toast.LENGTH_SHORT);
            return;
        }
        // Both callbacks cancel the dialog first, so it closes on every outcome.
        final WaitDialog dialog = new WaitDialog(this);
        dialog.showDialog();
        // The callback comes first, then id, custid, lower and upper in that order.
        CustInvoker.editCustshareOnlyRemind(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                dialog.cancel();
                Map<String, Object> result = response.body();
                // A non-2xx reply gives a null body in Retrofit, so it falls through to the
                // generic failure toast.
                if (result != null && StringUtil.isResponseCodeOK(result.get("code"))) {
                    MyToast.toast("保存成功", Toast.LENGTH_SHORT);
                    // The caller can tell this code apart from a plain close, which leaves the
                    // default result.
                    setResult(273);
                    finish();
                } else if (result != null && result.get("msg") != null) {
                    // A refusal shows the server's msg and keeps the form.
                    MyToast.toast(String.valueOf(result.get("msg")), Toast.LENGTH_SHORT);
                } else {
                    MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                dialog.cancel();
                // onFailure covers network errors and unreadable bodies; the cause goes only to
                // the log.
                Logger.e("nana", t.getMessage());
                MyToast.toast("保存失败", Toast.LENGTH_SHORT);
            }
        }, id, custid, lower, upper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_warning);
        // Binding must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);
        custid = getIntent().getStringExtra("custid");
        id = getIntent().getStringExtra("id");
        tv_fundname.setText(getIntent().getStringExtra("fundname"));
        // The bounds are null when ActTradeDetail had not loaded them yet; the fields stay empty.
        et_lower.setText(getIntent().getStringExtra("alertlower"));
        et_upper.setText(getIntent().getStringExtra("alertupper"));
    }
}
