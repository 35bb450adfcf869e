/*
 * Holds the form for one plan trade. onCreate builds the wheel lists, reads the extras into the
 * ids, the plan frequency and day and the bonus choice, then draws them. The pickers change
 * dtflag, subday and bonusmethod and redraw through showPlan or showBonusMethod, while the date
 * comes back through handler. save checks the fields and sends them with editFixedCustTradedetail;
 * only if that succeeds does it call calcCust. One wait dialog stays up across both calls and is
 * cancelled on every outcome.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.talbelia.fund.view.WheelViewDialog;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits an existing plan trade (tradecode 104), the plan counterpart of ActTradeEdit. The extras
 * of TradeDetailListAdapter prefill the form; saving sends the edit, runs calcCust and then
 * finishes with result 273.
 */
public class ActFixedTradeEdit extends BaseActivity {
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
    @BindView(R.id.period)
    TextView tv_period;
    @BindView(R.id.cut_date)
    TextView tv_cut_date;
    /**
     * iv_round_select marks bonusmethod "1" (cash) and iv_round_unselect marks "2" (shares).
     */
    @BindView(R.id.iv_round_select)
    ImageView iv_round_select;                        //单选框
    @BindView(R.id.iv_round_unselect)
    ImageView iv_round_unselect;
    /**
     * fundcode, tradeid and custid come from the extras and go back unchanged in the edit request;
     * custid also names the customer for calcCust.
     */
    private String fundcode;
    private String tradeid;
    private String fundname;
    private String custid;
    /**
     * Defaults to cash and changes only through showBonusMethod, which keeps it and the two icons
     * in step.
     */
    private String bonusmethod = "1";
    /**
     * dtflag "0" is monthly (subday 1 to 28) and "1" is weekly (subday 1 to 5), as in
     * ActCustShareImport.
     */
    private String dtflag = "0";
    /**
     * The day within the period; 1 stays when the subday extra cannot be parsed.
     */
    private int subday = 1;

    /**
     * Filled by initDate. The label lists feed the wheel dialogs, and the number lists turn a
     * picked position back into a value.
     */
    private ArrayList<String> list_dtflag;
    private ArrayList<Integer> list_subday_week;
    private ArrayList<Integer> list_subday_month;
    private ArrayList<String> list_detail_subday_month;
    private ArrayList<String> list_detail_subday_week;

    @OnClick(R.id.iv_round_select)
    void select_cash() {
        showBonusMethod("1");
    }

    @OnClick(R.id.iv_round_unselect)
    void select_put_again() {
        showBonusMethod("2");
    }

    @OnClick(R.id.et_date)
    void chooseDate() {
        // The picked date comes back to handler in the message bundle under the key "date".
        DatePickDialog dialog = new DatePickDialog(this, handler, 0, "");
        dialog.showDialog();
    }

    /**
     * 扣款频率. A change of frequency resets subday to 1, so a monthly day never stays under a
     * weekly plan.
     */
    @OnClick(R.id.period)
    void choose_dtflag() {
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 is the first entry of list_dtflag, 每月, so it maps to monthly; every
                // other position maps to weekly.
                dtflag = position == 0 ? "0" : "1";
                subday = 1;
                showPlan();
            }
        };
        new WheelViewDialog(this, onWheelViewClick, list_dtflag, "扣款频率");
    }

    /**
     * 扣款日, from the list that matches the current frequency.
     */
    @OnClick(R.id.cut_date)
    void choose_subday() {
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                if (dtflag.equals("0")) {
                    // The wheel showed the label list of the same frequency, so the position
                    // indexes the matching value list; weekly position 4 gives subday 5, shown as
                    // 周5.
                    subday = list_subday_month.get(position);
                } else {
                    subday = list_subday_week.get(position);
                }
                showPlan();
            }
        };
        // Monthly offers 28 days and weekly 5, picked by dtflag at the moment the dialog opens.
        if (dtflag.equals("0")) {
            new WheelViewDialog(this, onWheelViewClick, list_detail_subday_month, "扣款日");
        } else {
            new WheelViewDialog(this, onWheelViewClick, list_detail_subday_week, "扣款日");
        }
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.save)
    void save() {
        String fee = et_fee.getText().toString();
        String amount = et_amount.getText().toString();
        // The date is read from the view text, which holds either the prefilled tradedate or the
        // last picked date.
        if (fee.equals("") || amount.equals("") || et_date.getText().toString().equals("")) {
            MyToast.toast("请填写空缺的数据", Toast.LENGTH_SHORT);
            return;
        }
        double feeRate;
        try {
            // Only a fee that parses as a number gets past here: "0.6" passes, "0.6%" is refused.
            feeRate = Double.parseDouble(fee);
        } catch (NumberFormatException e) {
            MyToast.toast("请填写正确的费率", Toast.LENGTH_SHORT);
            return;
        }
        // The fee is a percent with an upper limit of 1.5, as in ActTradeEdit.
        if (feeRate > 1.5) {
            // The limit is inclusive: 1.5 is sent, 1.51 stops here.
            MyToast.toast("费率不能大于1.5%", Toast.LENGTH_SHORT);
            return;
        }
        // This dialog covers both requests; each branch below cancels it once before its toast.
        final WaitDialog dialog = new WaitDialog(this);
        dialog.showDialog();
        // The fee goes as typed, not as feeRate, and subday as the int chosen on the form.
        CustInvoker.editFixedCustTradedetail(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                if (result != null && StringUtil.isResponseCodeOK(result.get("code"))) {
                    // calcCust runs only after the edit is accepted, so the figures follow it.
                    CustInvoker.calcCust(new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                            // Cancelled before the result check so the dialog closes whether
                            // calcCust succeeds or not.
                            dialog.cancel();
                            Map<String, Object> result = response.body();
                            if (result != null && StringUtil.isResponseCodeOK(result.get("code"))) {
                                MyToast.toast("保存成功", Toast.LENGTH_SHORT);
                                // ActTradeDetailList reloads on result code 273.
                                setResult(273);
                                finish();
                            } else {
                                // At this point the edit was accepted but calcCust failed; the
                                // activity stays open and sets no result.
                                MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            dialog.cancel();
                            MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                        }
                    }, custid);
                } else {
                    dialog.cancel();
                    // The server's msg, when present, replaces the generic failure text.
                    if (result != null && result.get("msg") != null) {
                        MyToast.toast(String.valueOf(result.get("msg")), Toast.LENGTH_SHORT);
                    } else {
                        MyToast.toast("保存失败", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Covers transport or parse failure of the edit itself; calcCust is never reached.
                dialog.cancel();
                MyToast.toast("保存失败", Toast.LENGTH_SHORT);
            }
        }, custid, fundcode, et_date.getText().toString(), amount, tradeid, fee, bonusmethod, dtflag, subday);
    }

    /**
     * Shows the date picked in DatePickDialog and turns its text black.
     */
    private Handler handler = new Handler() {      //日期选择 确认框
        // The handler is created with the activity on the main thread, so this runs there and may
        // change et_date.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String date = bundle.getString("date");
            et_date.setText(date);
            et_date.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fixed_trade_edit);
        ButterKnife.bind(this);
        // Must run before any picker can open, since the click handlers read these lists.
        initDate();
        Intent intent = getIntent();
        fundcode = intent.getStringExtra("fundcode");
        fundname = intent.getStringExtra("fundname");
        tradeid = intent.getStringExtra("tradeid");
        custid = intent.getStringExtra("custid");
        // Any dtflag other than "1", including a missing one, keeps the monthly default.
        if ("1".equals(intent.getStringExtra("dtflag"))) {
            dtflag = "1";
        }
        // subday arrives through String.valueOf, so it may read "5", "5.0" or "null".
        try {
            // Examples: "5" and "5.0" give 5, and "5.9" is cut to 5. "null" or a missing extra
            // throws, which is logged and leaves subday at 1.
            subday = (int) Double.parseDouble(intent.getStringExtra("subday"));
        } catch (Exception e) {
            Logger.e("nana", "subday: " + intent.getStringExtra("subday"));
        }
        // Runs after dtflag and subday are settled, so the labels match the prefilled plan.
        showPlan();
        // Only "2" selects shares; anything else, a missing extra included, falls back to cash.
        showBonusMethod("2".equals(intent.getStringExtra("bonusmethod")) ? "2" : "1");
        et_amount.setText(intent.getStringExtra("buyamt"));
        et_date.setText(intent.getStringExtra("tradedate"));
        // Turned black because the text is prefilled, as handler does for a picked date.
        et_date.setTextColor(getResources().getColor(R.color.black));
        et_fee.setText(intent.getStringExtra("feerate"));
        tv_fundcode.setText(fundcode);
        tv_fundname.setText(fundname);
    }

    private void showBonusMethod(String method) {
        bonusmethod = method;
        if (method.equals("2")) {
            // The icons are set in pairs, so each call leaves exactly one shown as selected.
            iv_round_unselect.setImageResource(R.drawable.img_single_select);
            iv_round_select.setImageResource(R.drawable.img_single_unselect);
        } else {
            iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
            iv_round_select.setImageResource(R.drawable.img_single_select);
        }
    }

    private void showPlan() {
        // A monthly plan with subday 15 reads 每月 and 15日; a weekly plan with subday 3 reads 每周 and
        // 周3.
        if (dtflag.equals("0")) {
            tv_period.setText("每月");
            tv_cut_date.setText(subday + "日");
        } else {
            tv_period.setText("每周");
            tv_cut_date.setText("周" + subday);
        }
    }

    /**
     * Value and label lists share indexes, as in ActCustShareImport.
     */
    private void initDate() {
        list_dtflag = new ArrayList<String>();
        list_subday_week = new ArrayList<Integer>();
        list_subday_month = new ArrayList<Integer>();
        list_detail_subday_month = new ArrayList<String>();
        list_detail_subday_week = new ArrayList<String>();
        list_dtflag.add("每月");
        list_dtflag.add("每周");
        // Index i in the weekly lists holds day i+1 and its label, so position 0 is 1 and 周1.
        for (int i = 1; i <= 5; i++) {
            list_subday_week.add(i);
            list_detail_subday_week.add("周" + i);
        }
        // The monthly lists run from 1 to 28 the same way, giving 28 wheel entries.
        for (int i = 1; i <= 28; i++) {
            list_subday_month.add(i);
            list_detail_subday_month.add(i + "日");
        }
    }
}
