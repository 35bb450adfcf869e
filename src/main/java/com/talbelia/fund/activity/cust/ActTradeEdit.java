/*
 * Edits one existing trade record. onCreate fills the form from Intent extras, and the user may
 * then change the amount, fee rate, date and dividend method. save sends editCustTradedetail and
 * then calcCust for the customer. Only when both report OK does it finish with result 273, which
 * ActTradeDetail and ActTradeDetailList treat as a signal to reload. The picked date comes back
 * from DatePickDialog through handler, and bonusmethod follows whichever of the two round images
 * was last made selected.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talbelia.fund.view.DatePickDialog;
import com.talbelia.fund.view.WaitDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActTradeEdit extends BaseActivity {
    @BindView(R.id.amount)
    EditText et_amount;
    @BindView(R.id.et_date)
    TextView et_date;
    @BindView(R.id.fee)
    EditText et_fee;
    @BindView(R.id.fundcode)
    TextView tv_fundcode;
    @BindView(R.id.fundname)
    TextView tv_fundname;
    /**
     * The two images work as a radio pair. iv_round_select stands for method "1" and
     * iv_round_unselect for "2", and the chosen one shows img_single_select.
     */
    @BindView(R.id.iv_round_select)
    ImageView iv_round_select;                        //单选框
    @BindView(R.id.iv_round_unselect)
    ImageView iv_round_unselect;
    private String fundcode;
    private String tradeid;
    private String fundname;
    private String custid;
    /**
     * The default "1" is overwritten in onCreate by the extra. If that extra is missing, the field
     * becomes null and the equals call there throws into the catch before the form is filled.
     */
    private String bonusmethod="1";

    @OnClick(R.id.iv_round_select)
    void select_cash() {
        iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
        iv_round_select.setImageResource(R.drawable.img_single_select);
        bonusmethod="1";
    }

    @OnClick(R.id.iv_round_unselect)
    void select_put_again() {
        iv_round_unselect.setImageResource(R.drawable.img_single_select);
        iv_round_select.setImageResource(R.drawable.img_single_unselect);
        bonusmethod="2";
    }

    @OnClick(R.id.et_date)
    void chooseDate() {
        // The chosen date is not returned here; it arrives later as a message to handler.
        DatePickDialog dialog = new DatePickDialog(this, handler, 0, "");
        dialog.showDialog();
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.save)
    void save() {
        // Only the fee and amount are checked for emptiness before sending; the date text is sent
        // as shown.
        if (!et_fee.getText().toString().equals("") && !et_amount.getText().toString().equals("")) {
            double feeRate;
            try {
                // The fee is parsed only for the range check. The request sends the raw text.
                feeRate = Double.parseDouble(et_fee.getText().toString());
            } catch (NumberFormatException e) {
                MyToast.toast("请填写正确的费率", Toast.LENGTH_SHORT);
                return;
            }
            // Only values above 1.5 are refused: 1.5 passes and 1.6 is rejected. The message shows
            // the limit as a percentage.
            if (feeRate > 1.5) {
                MyToast.toast("费率不能大于1.5%", Toast.LENGTH_SHORT);
            } else {
                // The wait dialog stays open until one of the callbacks below cancels it.
                final WaitDialog dialog = new WaitDialog(ActTradeEdit.this);
                dialog.showDialog();
                CustInvoker.editCustTradedetail(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> result = response.body();
                        if (null != result && StringUtil.isResponseCodeOK(result.get("code"))) {
                            // calcCust runs only after the edit is accepted, and it is keyed by
                            // custid alone.
                            CustInvoker.calcCust(new Callback<Map<String, Object>>() {
                                @Override
                                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                    Map<String, Object> result = response.body();
                                    dialog.cancel();
                                    if (null != result && StringUtil.isResponseCodeOK(result.get("code"))) {
                                        MyToast.toast("保存成功", Toast.LENGTH_SHORT);
                                        // 273 is the result code both trade screens check before
                                        // reloading.
                                        setResult(273);
                                        finish();
                                    } else {
                                        MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                    // A network failure on calcCust closes the dialog without
                                    // showing a toast.
                                    dialog.cancel();

                                }
                            }, custid);
                        } else {
                            dialog.cancel();
                            MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        dialog.cancel();
                        MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                    }
                }, custid, fundcode, et_date.getText().toString(), et_amount.getText().toString(), tradeid, et_fee.getText().toString(), bonusmethod);

            }

        } else {
            MyToast.toast("请填写空缺的数据", Toast.LENGTH_SHORT);
        }
    }

    private Handler handler = new Handler() {      //日期选择 确认框
        @Override
        public void handleMessage(Message msg) {
            // Reads the "date" string from the message's bundle. If the key is missing, the text
            // becomes null.
            Bundle bundle = msg.getData();
            String date = bundle.getString("date");
            et_date.setText(date);
            // The text is set to black here, as onCreate does for a preset date.
            et_date.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trade_edit);
        ButterKnife.bind(this);
        // One catch covers the whole block, so a failure at any step skips every step after it.
        try {
            Intent intent = getIntent();
            fundcode = intent.getStringExtra("fundcode");
            fundname = intent.getStringExtra("fundname");
            tradeid = intent.getStringExtra("tradeid");
            custid = intent.getStringExtra("custid");
            String buyamt = intent.getStringExtra("buyamt");
            String feerate = intent.getStringExtra("feerate");
            // The buyshare extra is read and discarded.
            intent.getStringExtra("buyshare");
            String tradedate = intent.getStringExtra("tradedate");
            bonusmethod = intent.getStringExtra("bonusmethod");
            // Only "1" and "2" change the images; any other value leaves them as the layout shows
            // them.
            if (bonusmethod.equals("2")) {
                iv_round_unselect.setImageResource(R.drawable.img_single_select);
                iv_round_select.setImageResource(R.drawable.img_single_unselect);
            }
            if (bonusmethod.equals("1")) {
                iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
                iv_round_select.setImageResource(R.drawable.img_single_select);
            }
            et_amount.setText(buyamt);
            et_date.setText(tradedate);
            et_date.setTextColor(getResources().getColor(R.color.black));
            et_fee.setText(feerate);
            tv_fundcode.setText(fundcode);
            tv_fundname.setText(fundname);
        } catch (Exception e) {
            Logger.e("nana", e.getMessage());

        }
    }
}
