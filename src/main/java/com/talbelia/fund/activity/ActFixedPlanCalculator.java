/*
 * Collects the inputs for a fixed-interval investment calculation (fund code, start and end dates,
 * monthly or weekly frequency, debit day, amount, dividend option and purchase fee rate) and opens
 * ActCalResult once the server confirms the fund code. Each input handler stores its value in a
 * field and then calls checkIsHasData, which lights or dims the reset button. Handlers for the
 * required inputs also call checkIsEnableCal, which colours the calculate button. Typing a fund
 * code sends a fuzzy server query that refills the autocomplete list. The calculate button first
 * validates locally, then queries the same endpoint with the exact code and passes the fund's
 * short name and a filled-in URL to the result screen.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CalculatorInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.TimeUtil;
import com.talbelia.fund.view.Adapter.AutoCompleteAdapter;
import com.talbelia.fund.view.DatePickDialog;
import com.talbelia.fund.view.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActFixedPlanCalculator extends BaseActivity {

    /**
     * Only these five views are bound by ButterKnife, so they exist as soon as onCreate calls
     * ButterKnife.bind.
     */
    @BindView(R.id.subday)
    TextView tv_subday;
    @BindView(R.id.tv_amount)
    TextView title_amount;
    @BindView(R.id.amount)
    EditText et_amount;
    @BindView(R.id.buyrate)
    EditText et_buyrate;
    @BindView(R.id.iv_round_unselect)
    ImageView iv_round_unselect;

    /**
     * These views are looked up in initView and stay null until onCreate has run it.
     */
    ViewGroup root;
    AutoCompleteTextView et_fundcode;
    TextView tv_dtflag;
    ImageView iv_round_select;
    TextView tv_starttime;
    TextView tv_endtime;
    TextView btn_docalculate;
    Button reset_data;
    /**
     * True once any input differs from the blank state that checkIsHasData compares against;
     * doResetData and the reset button do nothing while it is false.
     */
    private boolean is_has_data = false;
    /**
     * Set only by checkIsEnableCal; the calculate button shows a prompt instead of calculating
     * while this is false.
     */
    private boolean enable_cal = false;
    private String fundcode = "";
    /**
     * "1" is set by select_cash and "2" by select_put_again; this value is sent to the result page
     * unchanged.
     */
    private String bonusmethod = "1";
    /**
     * Both dates are empty when not chosen; checkIsEnableCal treats an empty date as missing.
     */
    private String starttime = "";
    private String endtime = "";
    private String dtflag = "0";  //0表示每月，1表示每周,默认每月
    /**
     * Holds 1 to 28 under the monthly frequency and 1 to 5 under the weekly one, matching the
     * wheel lists that initData builds.
     */
    private int subday = 1;  //扣款日
    private String amount = "1000";
    /**
     * Holds a percentage as text; an empty field falls back to 1.5, and the calculate button
     * rejects values above 1.5.
     */
    private String buyrate = "1.5";
    /**
     * Each label list is paired index by index with a numeric list, so a wheel position maps to
     * the same index in both lists.
     */
    private ArrayList<String> list_dtflag;
    private ArrayList<String> list_detail_subday_month;
    private ArrayList<String> list_detail_subday_week;
    private ArrayList<Integer> list_subday_month;
    private ArrayList<Integer> list_subday_week;


    //开始的时间
    private Handler startDate_Handler = new Handler() {
        // Reads the picked date from the "date" key, stores it and shows it in black in place of
        // the grey placeholder. It then re-runs both checks, because the start date is required
        // for calculation.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            starttime = bundle.getString("date");
            tv_starttime.setText(starttime);
            tv_starttime.setTextColor(getResources().getColor(R.color.black));
            checkIsHasData();
            checkIsEnableCal();
        }
    };
    /**
     * Works like the start-date handler, but for the end date.
     */
    private Handler endDate_Handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            endtime = bundle.getString("date");
            tv_endtime.setText(endtime);
            tv_endtime.setTextColor(getResources().getColor(R.color.black));
            checkIsHasData();
            checkIsEnableCal();
        }
    };

    @OnClick(R.id.starttime)
    void choose_starttime() {
        new DatePickDialog(this, startDate_Handler, 0, starttime).showDialog();
    }

    @OnClick(R.id.endtime)
    void choose_endtime() {
        new DatePickDialog(this, endDate_Handler, 1, endtime).showDialog();
    }

    @OnClick(R.id.btn_dtflag)
    void choose_dtflag() {
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int selectedPos) {
                // Switching frequency resets the debit day to 1, since a monthly day such as 20
                // has no weekly equivalent. Frequency always has a value, so only checkIsHasData
                // runs.
                if (list_dtflag.get(selectedPos).equals("每月")) {
                    dtflag = "0";
                    tv_dtflag.setText("每月");
                    subday = 1;
                    tv_subday.setText("1日");
                } else {
                    dtflag = "1";
                    tv_dtflag.setText("每周");
                    subday = 1;
                    tv_subday.setText("周1");
                }
                checkIsHasData();
            }
        };
        new WheelViewDialog(this, onWheelViewClick, list_dtflag, "扣款频率");
    }

    @OnClick(R.id.btn_subday)
    void choose_subday() {
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int selectedPos) {
                // selectedPos indexes the numeric list that pairs with the label list shown below;
                // for example, position 4 under the weekly frequency gives subday 5, displayed as
                // "周5".
                if (dtflag.equals("0")) {
                    subday = list_subday_month.get(selectedPos);
                    tv_subday.setText(subday + "日");
                } else if (dtflag.equals("1")) {
                    subday = list_subday_week.get(selectedPos);
                    tv_subday.setText("周" + subday);
                }
                checkIsHasData();
            }
        };
        // The labels shown must come from the same frequency as the list read in the callback, or
        // the positions would not line up.
        if (dtflag.equals("0")) {
            new WheelViewDialog(this, onWheelViewClick, list_detail_subday_month, "扣款日");
        } else if (dtflag.equals("1")) {
            new WheelViewDialog(this, onWheelViewClick, list_detail_subday_week, "扣款日");
        }
    }

    @OnClick(R.id.iv_round_select)
    void select_cash() {
        // The two images are swapped only when the choice actually changes; choosing the current
        // option again just re-runs the check.
        if (bonusmethod.equals("2")) {
            iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
            iv_round_select.setImageResource(R.drawable.img_single_select);
        }
        bonusmethod = "1";
        checkIsHasData();
    }

    @OnClick(R.id.iv_round_unselect)
    void select_put_again() {
        if (bonusmethod.equals("1")) {
            iv_round_unselect.setImageResource(R.drawable.img_single_select);
            iv_round_select.setImageResource(R.drawable.img_single_unselect);
        }
        bonusmethod = "2";
        checkIsHasData();
    }

    @OnTextChanged(R.id.fundcode)
    void fundcode_changed(CharSequence s, int start, int before, int count) {
        // A query is sent on every change of non-empty text; clearing the field sends nothing and
        // leaves the last suggestions in place.
        if (s.toString().length() >= 1) {
            initCompleteAdapter(s.toString());
        }
        fundcode = s.toString();
        checkIsHasData();
        checkIsEnableCal();
    }

    /**
     * 如果用户输入不为空，则服务器模糊查询
     *
     * @param fundid 基金代码
     */
    private void initCompleteAdapter(String fundid) {
        // On a success code, the "datas" list becomes the new autocomplete adapter; a failed call
        // is only logged and the previous suggestions remain.
        Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if (map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    ArrayList<Map<String, Object>> datas = (ArrayList<Map<String, Object>>) response.body().get("datas");
                    if (map.size() > 0) {
                        et_fundcode.setAdapter(new AutoCompleteAdapter(ActFixedPlanCalculator.this, R.layout.singleline_textview, datas));
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("calc", "模糊查询出错" + t.getMessage());
            }
        };
        CalculatorInvoker.queryFundList(callback, fundid);
    }

    @OnTextChanged(R.id.amount)
    void amount_changed(CharSequence s, int start, int before, int count) {
        // The amount title is highlighted while the field has text and turns back to black when
        // the field is empty.
        if (s.length() > 0) {
            title_amount.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
        } else if (s.length() == 0) {
            title_amount.setTextColor(getResources().getColor(R.color.black));
        }
        amount = s.toString();
        checkIsHasData();
        checkIsEnableCal();
    }

    @OnTextChanged(R.id.buyrate)
    void buyrate_changed(CharSequence s, int start, int before, int count) {
        buyrate = s.toString();
        // Storing 1.5 keeps buyrate from ever being empty. Because of this, checkIsHasData also
        // reads the field text to tell a typed "1.5" apart from an empty field.
        if (s.length() == 0) {
            buyrate = "1.5";
        }
        checkIsHasData();
    }

    /**
     * Returns every field to the blank state that checkIsHasData counts as no data. The amount
     * becomes empty here, unlike its startup value of 1000. The setText calls run after the fields
     * are reset and fire the text-changed handlers, so the checks they trigger already see the
     * blank values.
     */
    private void doResetData() {
        if (is_has_data) {
            is_has_data = false;
            enable_cal = false;
            fundcode = "";
            bonusmethod = "1";
            endtime = "";
            starttime = "";
            dtflag = "0";
            subday = 1;
            amount = "";
            buyrate = "1.5";
            et_fundcode.setText("");
            et_amount.setText(amount);
            et_buyrate.setText("");
            tv_dtflag.setText("每月");
            tv_subday.setText("1日");
            tv_starttime.setText("请选择");
            tv_endtime.setText("请选择");
            tv_starttime.setTextColor(getResources().getColor(R.color.light_gray));
            tv_endtime.setTextColor(getResources().getColor(R.color.light_gray));
            title_amount.setTextColor(getResources().getColor(R.color.black));
            reset_data.setBackgroundResource(R.drawable.btn_unselect);
            reset_data.setTextColor(getResources().getColor(R.color.light_gray));
            btn_docalculate.setBackgroundResource(R.drawable.btn_gray_bg);
            iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
            iv_round_select.setImageResource(R.drawable.img_single_select);
        }
    }

    /**
     * 判断此页面是否填写过数据
     */
    public void checkIsHasData() {
        // Returns early only when every input equals its blank value. With the startup defaults
        // (both dates filled and amount "1000"), the first condition fails, so the reset button is
        // already lit when the screen opens.
        if (fundcode.equals("") && starttime.equals("") && endtime.equals("") && dtflag.equals("0") && subday == 1 && amount.equals("")) {
            if (bonusmethod.equals("1") && buyrate.equals("1.5") && et_buyrate.getText().toString().length() == 0) {
                is_has_data = false;
                reset_data.setBackgroundResource(R.drawable.btn_unselect);
                reset_data.setTextColor(getResources().getColor(R.color.light_gray));
                return;
            }
        }
        is_has_data = true;
        reset_data.setBackgroundResource(R.drawable.circle_corner_rect);  //圆角矩形
        reset_data.setTextColor(getResources().getColor(R.color.titlebar_bgcolor));
    }

    /**
     * 判断是否可以计算
     */
    public void checkIsEnableCal() {
        // Only these four inputs can be missing; frequency, debit day, dividend option and rate
        // always hold a value.
        if (starttime.equals("") || endtime.equals("") || fundcode.equals("") || amount.equals("")) {
            enable_cal = false;
            btn_docalculate.setBackgroundResource(R.drawable.btn_gray_bg);
        } else {
            enable_cal = true;
            btn_docalculate.setBackgroundResource(R.drawable.btn_blue_bg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fixed_plan_calculator);
        // Binding must come before initView, initClick and initData, because initData's setText on
        // et_amount fires amount_changed, which touches views from both lookups.
        ButterKnife.bind(this);
        initView();
        initClick();
        initData();
    }

    /**
     * The close icon finishes the activity; reset does nothing unless some data has been entered.
     */
    private void initClick() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reset_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_has_data) {
                    doResetData();
                }
            }
        });
    }

    private void initView() {
        root = findViewById(R.id.root);
        et_fundcode = findViewById(R.id.fundcode);
        reset_data = findViewById(R.id.reset_data);
        tv_dtflag = findViewById(R.id.dtflag);
        iv_round_select = findViewById(R.id.iv_round_select);
        tv_starttime = findViewById(R.id.starttime);
        tv_endtime = findViewById(R.id.endtime);
        btn_docalculate = findViewById(R.id.docalculate);
        btn_docalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enable_cal) {
                    // The checks run in order and stop at the first failure: code length of at
                    // least 6, a rate that is a number of at most 1.5, then date span.
                    if (fundcode.length() < 6) {
                        SnackBarUtil.showSnackbarShortTime(root,"基金代码不能小于6位");
                        return;
                    }
                    // For example, "abc" fails parsing and "2" parses to 2.0, which fails the next
                    // check; only a numeric rate up to 1.5 goes on.
                    double rate;
                    try {
                        rate = Double.parseDouble(buyrate);
                    } catch (NumberFormatException e) {
                        SnackBarUtil.showSnackbarShortTime(root,"请填写正确的费率");
                        return;
                    }
                    if (rate > 1.5) {
                        SnackBarUtil.showSnackbarShortTime(root,"费率不能大于1.5%");
                        return;
                    }
                    // A span of 30 days or fewer, as returned by TimeUtil.twoTimeMinusDays, stops
                    // the calculation.
                    if (TimeUtil.twoTimeMinusDays(endtime,starttime)<=30) {  //小于一个月 天数
                        SnackBarUtil.showSnackbarShortTime(root,"开始时间需比结束时间小一个月");
                        return;
                    }
                    // The exact code is sent to the same fund-list endpoint used for autocomplete;
                    // an empty result means the code does not exist.
                    SnackBarUtil.showSnackbarShortTime(root,"正在计算中");
                    Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                            Map<String, Object> body = response.body();
                            if (body != null && StringUtil.isResponseCodeOK(body.get("code"))) {
                                List<Map<String, Object>> datas = (List<Map<String, Object>>) body.get("datas");
                                if (datas == null||datas.size()==0) {
                                    SnackBarUtil.showSnackbarShortTime(root,"基金代码不存在，请重新输入");
                                    return;
                                }
                                // The first match's "fdsname" becomes the title on the result
                                // screen.
                                String fundTitle = (String) datas.get(0).get("fdsname");
                                String urlStr = "https://www.planner.example/h5/index.html#/cal_result?" +
                                        "fundcode={fundcode}&begindate={begindate}&enddate={enddate}&dtflag={dtflag}&subday={subday}" +
                                        "&amount={amount}&bonusmethod={bonusmethod}&buyrate={buyrate}";
                                // Each placeholder is replaced with the current field value as-is;
                                // for example, amount "1000" and subday 5 put amount=1000 and
                                // subday=5 into the query part.
                                urlStr = urlStr.replace("{fundcode}", fundcode).replace("{begindate}", starttime).replace("{enddate}", endtime)
                                        .replace("{dtflag}", dtflag).replace("{subday}", String.valueOf(subday)).replace("{amount}", amount)
                                        .replace("{bonusmethod}", bonusmethod).replace("{buyrate}", buyrate).replace("{token值}", SharedPreferencesUtil.getString("token"));
                                Logger.i("calc", urlStr);
                                Intent intent = new Intent(ActFixedPlanCalculator.this, ActCalResult.class);
                                intent.putExtra("fundTitle", fundTitle);
                                intent.putExtra("url", urlStr);
                                startActivity(intent);
                            } else {
                                // Shows the server's code field when a body exists, and the HTTP
                                // status code otherwise.
                                SnackBarUtil.showSnackbarShortTime(root,"请求发送失败,errorcode=" + (body != null ? body.get("code") : response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            Logger.e("calc", t.getMessage());
                            SnackBarUtil.showSnackbarShortTime(root,"请求发送失败");
                        }
                    };
                    CalculatorInvoker.queryFundList(callback, fundcode);
                } else {
                    SnackBarUtil.showSnackbarShortTime(root,"请填写空缺的数据后才可以进行计算");
                }
            }
        });
    }

    /**
     * Builds the frequency labels, the weekly days 1 to 5 and the monthly days 1 to 28, each with
     * its display label, and sets the default dates to today and one year earlier.
     */
    private void initData() {
        list_dtflag = new ArrayList<>();
        list_subday_week = new ArrayList<>();
        list_subday_month = new ArrayList<>();
        list_detail_subday_month = new ArrayList<>();
        list_detail_subday_week = new ArrayList<>();
        list_dtflag.add("每月");
        list_dtflag.add("每周");
        for (int i = 1; i <= 5; i++) {   //1,2,3,4,5
            list_subday_week.add(i);
            list_detail_subday_week.add("周" + i);
        }
        for (int i = 1; i <= 28; i++) {
            list_subday_month.add(i);
            list_detail_subday_month.add(i + "日");
        }
        // The dates are set directly rather than through the date handlers, so their text colour
        // is not changed here.
        endtime = TimeUtil.getCurrentTimeUntilDay();//结束时间是当前系统时间，系统时间根据用户手机
        starttime = TimeUtil.getAddYears(endtime, -1); //默认一年
        tv_starttime.setText(starttime);
        tv_endtime.setText(endtime);
        // This setText fires amount_changed, which runs both checks with the default dates in
        // place; the fund code is still empty, so calculation stays disabled.
        et_amount.setText(amount);
    }
}
