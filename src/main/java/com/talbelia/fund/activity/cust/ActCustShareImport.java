/*
 * Lets a user record a fund holding for the customer whose id arrives as the "custid" extra,
 * either as a single purchase (mode 1) or as a fixed-interval plan (mode 2). The two tabs switch
 * the mode, relabel the date and amount fields, and show or hide the plan rows. The period picker,
 * debit-day picker, dividend toggle and fund-code field store their choices in fields that save()
 * later reads. save() checks the form, posts it through CustInvoker, and on success calls calcCust
 * and opens a ConfirmDialog. That dialog and the date picker both receive the shared handler,
 * which reacts to the messages it gets.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CalculatorInvoker;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.AutoCompleteAdapter;
import com.talbelia.fund.view.ConfirmDialog;
import com.talbelia.fund.view.DatePickDialog;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.WheelViewDialog;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActCustShareImport extends BaseActivity {

    @BindView(R.id.tab2_1)
    PercentLinearLayout tab2_1;
    @BindView(R.id.tab2_2)
    PercentLinearLayout tab2_2;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.fee)
    EditText et_fee;

    /**
     * Read from the launch intent in onCreate, then passed to every CustInvoker call and to the
     * restarted copy of this screen.
     */
    private String custid;

    /**
     * Only the tab handlers change it. save() sends nothing when it is neither 1 nor 2.
     */
    private int mode = 1;//1 普通导入    2 定投导入

    /**
     * choose_dtflag sets "0" for monthly and "1" for weekly, and choose_subday picks its list by
     * this value.
     */
    private String dtflag = "0";//每月
    /**
     * Holds a value from the list that matches dtflag. It is reset to 1 whenever the period
     * changes, so a monthly day such as 20 never carries into weekly mode, whose values run only 1
     * to 5.
     */
    private int subday = 1;//每月第一天开始
    /**
     * The two radio images set "1" or "2", and no other value is ever assigned.
     */
    private String bonusmethod = "1";//现金
    /**
     * Mirrors the raw text of the fund-code field after every change, so it may be typed text
     * rather than a chosen suggestion.
     */
    private String fundcode;

    @BindView(R.id.iv_round_select)
    ImageView iv_round_select;
    @BindView(R.id.iv_round_unselect)
    ImageView iv_round_unselect;

    @BindView(R.id.cut_date)
    TextView tv_cut_date;
    @BindView(R.id.period)
    TextView tv_period;

    @BindView(R.id.cutDateLine)
    View cutDateLine;
    @BindView(R.id.cut_date_line2)
    View tv_cut_date_line2;

    @BindView(R.id.fundcode)
    AutoCompleteTextView et_fundcode;

    @BindView(R.id.et_number)
    EditText et_number;

    @BindView(R.id.et_date)
    TextView et_date;

    @BindView(R.id.et_lower)
    EditText et_lower;

    @BindView(R.id.et_upper)
    EditText et_upper;

    /**
     * Filled by initDate(). Each value list runs parallel to its label list, so one wheel position
     * indexes both the label shown and the value stored.
     */
    private ArrayList<String> list_dtflag;
    private ArrayList<Integer> list_subday_week;
    private ArrayList<Integer> list_subday_month;
    private ArrayList<String> list_detail_subday_month;
    private ArrayList<String> list_detail_subday_week;

    /**
     * Created while the activity is constructed, so it runs on the UI thread and may touch views
     * directly.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Restart with the same custid and finish, so the new copy opens with an empty form
            // and the old one does not stay in the back stack. The new copy's result goes to this
            // one's caller, so finish only after starting it.
            if(msg.what == 2184){//添加基金继续
                Intent i = new Intent(ActCustShareImport.this,ActCustShareImport.class);
                i.putExtra("custid",custid);
                i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(i);
                ActCustShareImport.this.finish();
            }else if(msg.what == 2457){//返回
                // The caller receives result code 546 with an empty intent.
                Intent i = new Intent();
                setResult(546, i);
                ActCustShareImport.this.finish();
            }else{
                // Any other message code is treated as a date pick: its "date" string becomes the
                // date text, shown in black.
                Bundle bundle = msg.getData();
                String dateTime = bundle.getString("date");
                et_date.setText(dateTime);
                et_date.setTextColor(getResources().getColor(R.color.black));
            }
        }
    };

    @OnClick(R.id.tab1)
    void click_tab1(){
        // dtflag and subday are left as they are, which is harmless because only the mode 2
        // request sends them.
        mode = 1;
        tab1.setTextColor(getResources().getColor(R.color.home_page_blue));
        tab1.setBackgroundResource(R.drawable.bg_bottom_bluebar);

        tab2.setTextColor(getResources().getColor(R.color.gray));
        tab2.setBackgroundColor(getResources().getColor(R.color.f5));

        txt3.setText("购买时间: ");
        txt2.setText("购买金额: ");

        tab2_1.setVisibility(View.GONE);
        tab2_2.setVisibility(View.GONE);
        cutDateLine.setVisibility(View.GONE);
        tv_cut_date_line2.setVisibility(View.GONE);
    }

    @OnClick(R.id.tab2)
    void click_tab2(){
        // Shows the period and debit-day rows, which only the fixed-plan request uses.
        mode = 2;
        tab2.setTextColor(getResources().getColor(R.color.home_page_blue));
        tab2.setBackgroundResource(R.drawable.bg_bottom_bluebar);

        tab1.setTextColor(getResources().getColor(R.color.gray));
        tab1.setBackgroundColor(getResources().getColor(R.color.f5));

        txt3.setText("首扣日期: ");
        txt2.setText("定投金额: ");

        tab2_1.setVisibility(View.VISIBLE);
        tab2_2.setVisibility(View.VISIBLE);
        cutDateLine.setVisibility(View.VISIBLE);
        tv_cut_date_line2.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_round_select)
    void select_cash(){//选择现金
        // The images swap only when the choice actually changes, so repeated taps on the selected
        // option leave them alone, while the value is set on every tap.
        if(bonusmethod.equals("2")){
            iv_round_unselect.setImageResource(R.drawable.img_single_unselect);
            iv_round_select.setImageResource(R.drawable.img_single_select);

        }
        bonusmethod = "1";
    }

    @OnClick(R.id.iv_round_unselect)
    void select_put_again(){//选择份额
        if(bonusmethod.equals("1")){
            iv_round_unselect.setImageResource(R.drawable.img_single_select);
            iv_round_select.setImageResource(R.drawable.img_single_unselect);
        }
        bonusmethod = "2";
    }

    @OnClick(R.id.iv_close)
    void close(){
        ActCustShareImport.this.finish();
    }

    @OnClick(R.id.et_date)
    void chooseDate(){
        // The dialog gets the shared handler, whose fallback branch shows the "date" value carried
        // by a message.
        new DatePickDialog(this,handler,0,"").showDialog();
    }

    @OnClick(R.id.cut_date)
    void choose_subday(){
        // The tapped position indexes the value list for the current dtflag. For example, monthly
        // position 4 gives subday 5 and the text "5日".
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                if(ActCustShareImport.this.dtflag.equals("0")){
                    ActCustShareImport.this.subday = ActCustShareImport.this.list_subday_month.get(position);
                    ActCustShareImport.this.tv_cut_date.setText(ActCustShareImport.this.subday+"日");
                }else if(ActCustShareImport.this.dtflag.equals("1")){
                    ActCustShareImport.this.subday = ActCustShareImport.this.list_subday_week.get(position);
                    ActCustShareImport.this.tv_cut_date.setText("周"+ActCustShareImport.this.subday);
                }
            }
        };

        // No dialog opens if dtflag is neither "0" nor "1", but only those two values are ever
        // assigned.
        if(dtflag.equals("0")){//月度
            new WheelViewDialog(ActCustShareImport.this,onWheelViewClick,ActCustShareImport.this.list_detail_subday_month,"扣款日");
        }else if(dtflag.equals("1")) {//按周
            new WheelViewDialog(ActCustShareImport.this,onWheelViewClick,ActCustShareImport.this.list_detail_subday_week,"扣款日");
        }
    }

    @OnClick(R.id.period)
    void choose_dtflag(){
        WheelViewDialog.OnWheelViewClick onWheelViewClick = new WheelViewDialog.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                // The choice is matched by its label, and any label other than "每月" counts as
                // weekly. subday returns to 1 because the day ranges differ, 1 to 28 for monthly
                // and 1 to 5 for weekly.
                if(ActCustShareImport.this.list_dtflag.get(position).equals("每月")){
                    ActCustShareImport.this.dtflag = "0";
                    ActCustShareImport.this.tv_period.setText("每月");
                    ActCustShareImport.this.subday = 1;
                    ActCustShareImport.this.tv_cut_date.setText("1日");
                }else{
                    ActCustShareImport.this.dtflag = "1";
                    ActCustShareImport.this.tv_period.setText("每周");
                    ActCustShareImport.this.subday = 1;
                    ActCustShareImport.this.tv_cut_date.setText("周1");
                }
            }
        };

        new WheelViewDialog(ActCustShareImport.this,onWheelViewClick,ActCustShareImport.this.list_dtflag,"扣款频率");
    }

    /**
     * Fund code, date, amount, fee, lower and upper are required. The fee is then read as a percentage
     * and may not exceed 1.5, so 1.5 passes and 1.6 is refused.
     */
    @OnClick(R.id.save)
    void save(){

        // Text is compared with "" without trimming, so a field holding only spaces passes this
        // check.
        if( fundcode != null && !fundcode.equals("") &&
            !et_date.getText().toString().equals("") &&
            !et_number.getText().toString().equals("") &&
            !et_fee.getText().toString().equals("") &&
            !et_lower.getText().toString().equals("") &&
            !et_upper.getText().toString().equals("")
        ){

        }else{
            MyToast.toast("请填写空缺的数据",Toast.LENGTH_SHORT);
            return;
        }


        // Text that is not a number, such as "1.5%", is refused here before any request is sent.
        double feeRate;
        try {
            feeRate = Double.parseDouble(et_fee.getText().toString());
        } catch (NumberFormatException e) {
            MyToast.toast("请填写正确的费率",Toast.LENGTH_SHORT);
            return;
        }
        if(feeRate > 1.5){
            MyToast.toast("费率不能大于1.5%",Toast.LENGTH_SHORT);
            return;
        }


        // Both modes send the date text with every "-" removed, so a dash-separated date goes as
        // one run of digits. Amount, bounds and fee go as their raw text, and mode 2 also sends
        // dtflag and subday.
        if(mode == 1) {
            CustInvoker.addCustTradedetail(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    // With a non-OK code or no body the form stays as it is, and this mode shows no
                    // message.
                    if (response.body() != null && StringUtil.isResponseCodeOK(response.body().get("code"))) {
                        // The calcCust result is ignored, and the dialog opens right after the
                        // call starts without waiting for it.
                        CustInvoker.calcCust(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                            }

                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                Logger.e("ShareImport", t.getMessage());
                            }
                        }, custid);
                        new ConfirmDialog(ActCustShareImport.this, "是否继续添加基金？", handler).showDialog();

                    }

                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    // A network failure is only logged, leaving the form as it is with no message
                    // to the user.
                    Logger.e("ShareImport", t.getMessage());
                }
            }, custid, fundcode, et_date.getText().toString().replace("-", ""), et_number.getText().toString(), et_lower.getText().toString(), et_upper.getText().toString(), et_fee.getText().toString(), bonusmethod);
        }else if(mode == 2){
            CustInvoker.addCustFixedTradedetail(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    // Unlike mode 1, a missing body or non-OK code here shows a failure toast,
                    // while a network failure is only logged.
                    if (response.body() != null && StringUtil.isResponseCodeOK(response.body().get("code"))) {
                        CustInvoker.calcCust(new Callback<Map<String, Object>>() {
                            @Override
                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                            }

                            @Override
                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                Logger.e("ShareImport", t.getMessage());
                            }
                        }, custid);
                        new ConfirmDialog(ActCustShareImport.this, "是否继续添加基金？", handler).showDialog();

                    }else{
                        MyToast.toast("添加定投失败，请重试",Toast.LENGTH_SHORT);
                    }

                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    Logger.e("ShareImport", t.getMessage());
                }
            }, custid, fundcode, et_date.getText().toString().replace("-", ""), et_number.getText().toString(), et_lower.getText().toString(), et_upper.getText().toString(), et_fee.getText().toString(), bonusmethod,dtflag,subday);
        }
    }

    @OnTextChanged(value=R.id.fundcode, callback=OnTextChanged.Callback.TEXT_CHANGED)
    void fundcode_changed(CharSequence charSequence, int i, int i1, int i2){
        // Each non-empty change sends a query with the whole current text. Clearing the field
        // sends nothing but still sets fundcode to "".
        if(charSequence.toString().length() >= 1){
            initCompleteAdapter(charSequence.toString());
        }
        fundcode = charSequence.toString();
    }

    private void initCompleteAdapter(String prefix){
        CalculatorInvoker.queryFundList( new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> body = response.body();
                if (body != null && StringUtil.isResponseCodeOK(body.get("code"))) {
                    // "datas" is cast to a raw list, and each successful response replaces the
                    // suggestion adapter.
                    ArrayList funds = (ArrayList) response.body().get("datas");
                    if(body.size()>0){
                        et_fundcode.setAdapter(new AutoCompleteAdapter(ActCustShareImport.this, R.layout.singleline_textview, funds));
                    }

                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("FundQuery", "模糊查询出错" + t.getMessage());
            }
        }, prefix);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_share_import);
        ButterKnife.bind(this);
        // The initial state matches click_tab1 for the tab styles and hidden rows, while mode
        // keeps its default of 1 and the XML labels stay. An exception here is only logged, so the
        // screen can open partly set up.
        try {
            Intent intent = this.getIntent();
            custid = intent.getStringExtra("custid");


            tab1.setTextColor(getResources().getColor(R.color.home_page_blue));
            tab1.setBackgroundResource(R.drawable.bg_bottom_bluebar);

            tab2.setTextColor(getResources().getColor(R.color.gray));
            tab2.setBackgroundColor(getResources().getColor(R.color.f5));

            tab2_1.setVisibility(View.GONE);
            tab2_2.setVisibility(View.GONE);
            cutDateLine.setVisibility(View.GONE);
            tv_cut_date_line2.setVisibility(View.GONE);

            // 初始化数据
            initDate();
        }catch(Exception e){
            Logger.e("ShareImport",e.getMessage());
        }

    }


    /**
     * Builds the wheel data: weekly values 1 to 5 labelled "周1" to "周5", and monthly values 1 to
     * 28 labelled "1日" to "28日". For example, list_subday_month.get(27) is 28.
     */
    public void initDate(){
        list_dtflag = new ArrayList<String>();
        list_subday_week = new ArrayList<Integer>();
        list_subday_month = new ArrayList<Integer>();

        list_detail_subday_month = new ArrayList<String>();
        list_detail_subday_week = new ArrayList<String>();

        list_dtflag.add("每月");
        list_dtflag.add("每周");

        // 周
        for (int i = 1; i <= 5; i++) {
            list_subday_week.add(i);
            list_detail_subday_week.add("周"+i);
        }

        // 月份
        for (int i = 1; i <= 28; i++) {
            list_subday_month.add(i);
            list_detail_subday_month.add(i+"日");
        }

    }

}
