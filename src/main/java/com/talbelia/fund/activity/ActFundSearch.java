/*
 * Lets the user find a fund by typing into an autocomplete box backed by a server query, and keeps
 * up to six recently picked funds in shared preferences as tappable shortcuts. Picking a
 * suggestion records it through addFund and redraws the history. It then opens a fund screen
 * chosen by goToFund, or the diagnosis page through goToFundDiagnose when the screen was launched
 * with the iamfunddiagnose extra. initArray loads SAVED_FUND_SEARCH before initSearchHistory draws
 * it. Each newly added fund rewrites the stored JSON, and clearAll stores null.
 */
package com.talbelia.fund.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.AutoCompleteAdapterSelfAdd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActFundSearch extends BaseActivity {
    @BindView(R.id.fundcode)
    AutoCompleteTextView et_fundcode;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    @BindView(R.id.txt5)
    TextView txt5;
    @BindView(R.id.txt6)
    TextView txt6;
    /**
     * Newest entry first; each map holds fundcode, fundname, isNew and type as strings, and slot i
     * is drawn in text view txt(i+1).
     */
    private ArrayList<Map<String, String>> SAVED_FUND_SEARCH;//最多显示6条
    /**
     * Decides whether a pick goes to goToFundDiagnose or goToFund.
     */
    private boolean isFundDiagnose = false;//判断是否是 基金诊断模块的进来？

    @OnClick(R.id.txt1)
    void clickTxt1(){
        // Each of the six history rows passes its zero-based slot to click.
        click(0);
    }
    @OnClick(R.id.txt2)
    void clickTxt2(){
        click(1);
    }
    @OnClick(R.id.txt3)
    void clickTxt3(){
        click(2);
    }
    @OnClick(R.id.txt4)
    void clickTxt4(){
        click(3);
    }
    @OnClick(R.id.txt5)
    void clickTxt5(){
        click(4);
    }
    @OnClick(R.id.txt6)
    void clickTxt6(){
        click(5);
    }
    /**
     * 清空搜索记录
     */
    @OnClick(R.id.clearall)
    void clearAll(){
        // Replaces the in-memory list and stores null under the same preference key.
        SAVED_FUND_SEARCH = new ArrayList<>();
        SharedPreferencesUtil.putString("SAVED_FUND_SEARCH",null);
        view_1.setVisibility(View.GONE);
        // INVISIBLE hides the six rows but keeps their space; only view_1 collapses with GONE.
        txt1.setVisibility(View.INVISIBLE);
        txt2.setVisibility(View.INVISIBLE);
        txt3.setVisibility(View.INVISIBLE);
        txt4.setVisibility(View.INVISIBLE);
        txt5.setVisibility(View.INVISIBLE);
        txt6.setVisibility(View.INVISIBLE);
    }
    /**
     * 基金代码输入变化
     */
    @OnTextChanged(R.id.fundcode)
    void fundcode_changed(CharSequence s, int start, int before,
                             int count){
        // Any non-empty text starts a new server query; clearing the box leaves the last adapter
        // in place.
        if(s.toString().length()>=1) {
            initCompleteAdapter(s.toString());
        }

    }
    /**
     * Rows from the most recent accepted response; the adapter is built from this same list, and
     * onItemClick indexes into it.
     */
    ArrayList<Map<String, Object>> map_data;
    //请求搜索的列表
    private void initCompleteAdapter(String keywords){
        // Each keystroke starts its own request, and each accepted reply replaces map_data and the
        // adapter, so the suggestions come from whichever reply arrived last.
        FundInvoker.querySearchFundList(new Callback<Map<String, Object>>() {

            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> baseModel = response.body();
                // Only a body whose code passes StringUtil.isResponseCodeOK is used; other replies
                // leave the previous suggestions in place.
                if (baseModel != null && StringUtil.isResponseCodeOK(baseModel.get("code"))) {
                    //首先拿到所有的关键词
                    map_data = (ArrayList<Map<String, Object>>) response.body().get("datas");
                    if (baseModel.size() > 0) {
                        final AutoCompleteAdapterSelfAdd adapter = new AutoCompleteAdapterSelfAdd(ActFundSearch.this,
                                R.layout.singleline_textview, map_data);
                        et_fundcode.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // A failure is only logged; the earlier adapter stays.
                Logger.e("devA", "模糊查询出错" + t.getMessage());
            }
        },SharedPreferencesUtil.getString("token"),keywords);
    }
    private void click(int i){
        // Only rows that hold an entry are made visible, and invisible views receive no taps, so i
        // normally names an existing slot.
        if(isFundDiagnose){
            goToFundDiagnose(ActFundSearch.this,SAVED_FUND_SEARCH.get(i).get("fundcode"),SAVED_FUND_SEARCH.get(i).get("fundname"));
        }else{
            goToFund(ActFundSearch.this,SAVED_FUND_SEARCH.get(i));
        }
    }
    /**
     * 取消
     */
    @OnClick(R.id.cancel)
    void cancel(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fund_search);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // initArray must run before initSearchHistory, which reads SAVED_FUND_SEARCH without a
        // null check.
        initArray();
        initSearchHistory();
        et_fundcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes map_data, the list from the last accepted response.
                Map<String,Object> map = map_data.get(i);
                try {
                    final Map<String, String> fundMap = new HashMap<>();
                    // The server's fdsname is stored as fundname; newfund and fundType go through
                    // String.valueOf, so a missing key becomes the text "null".
                    fundMap.put("fundcode", map.get("fundcode").toString());
                    fundMap.put("fundname",map.get("fdsname").toString());
                    fundMap.put("isNew",String.valueOf(map.get("newfund")));//是否是新基金
                    fundMap.put("type",String.valueOf(map.get("fundType")));//基金类型
                    // addFund ignores a code already in the history, so a repeated pick neither
                    // reorders nor resaves it.
                    addFund(fundMap);
                    /**
                     * 重绘下
                     */
                    initSearchHistory();
                    if(isFundDiagnose){
                        goToFundDiagnose(ActFundSearch.this,fundMap.get("fundcode"),fundMap.get("fundname"));
                    }else{
                        goToFund(ActFundSearch.this,fundMap);
                    }
                }catch (Exception e){
                    // A missing fundcode or fdsname, or a non-numeric isNew or type reaching
                    // goToFund, ends here with only a log entry.
                    Log.e("devB",e.getMessage());
                }
            }
        });
        try{
            // Any non-null value counts. The flag is set after the listener is attached, but that
            // listener reads it only on a later click.
            if(getIntent().getStringExtra("iamfunddiagnose")!=null){
                isFundDiagnose = true;
            }
        }catch (Exception e){}
    }

    //前往基金诊断的界面
    public static void goToFundDiagnose(Activity activity,String fundcode,String fundname){
        // The calling activity is finished first, so going back from the diagnosis page skips the
        // search screen.
        activity.finish();
        Intent intent = new Intent(activity, ActFundDiagnoseDetail.class);
        intent.putExtra("fundcode",fundcode);
        intent.putExtra("fundname",fundname);
        activity.startActivity(intent);
    }
    public static void goToFund(Activity activity,Map<String,String> fundmap){
        // isNew and type are compared as doubles, so "1" and "1.0" both match. Type 4 or 10
        // selects the Cur screens. An isNew other than 0 or 1 opens nothing, and a non-numeric
        // value throws NumberFormatException.
        if(Double.parseDouble(fundmap.get("isNew")) == 1){//新基金
            if(Double.parseDouble(fundmap.get("type"))==4||Double.parseDouble(fundmap.get("type"))==10) {
                Intent intent = new Intent(activity,
                        com.talbelia.fund.activity.ActNewFundDetailCur.class);//新基金货币基金
                intent.putExtra("fundcode", fundmap.get("fundcode"));
                intent.putExtra("fundname", fundmap.get("fundname"));
                activity.startActivity(intent);
            }else{
                Intent intent = new Intent(activity,
                        com.talbelia.fund.activity.ActNewFundDetail.class);//新基金
                intent.putExtra("fundcode", fundmap.get("fundcode"));
                intent.putExtra("fundname", fundmap.get("fundname"));
                activity.startActivity(intent);
            }
        }else if(Double.parseDouble(fundmap.get("isNew")) == 0) {//老基金
            if(Double.parseDouble(fundmap.get("type"))==4||Double.parseDouble(fundmap.get("type"))==10) {
                Intent intent = new Intent(activity, ActFundDetailCur.class);//老基金货币基金
                intent.putExtra("fundcode", fundmap.get("fundcode"));
                intent.putExtra("fundname", fundmap.get("fundname"));
                activity.startActivity(intent);
            }else{
                Intent intent = new Intent(activity,
                        com.talbelia.fund.activity.ActFundDetail.class);//老基金
                intent.putExtra("fundcode", fundmap.get("fundcode"));
                intent.putExtra("fundname", fundmap.get("fundname"));
                activity.startActivity(intent);
            }
        }
    }
    /**
     * 重绘界面
     */
    private void initSearchHistory(){
        // Rows are only made visible here, never hidden, and the switch has cases for slots 0 to 5
        // only.
        if(SAVED_FUND_SEARCH.size()>0){
            view_1.setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<SAVED_FUND_SEARCH.size();i++){
            switch (i){
                case 0:
                    txt1.setVisibility(View.VISIBLE);
                    // Each row shows the fund code, a space, then the name.
                    txt1.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
                case 1:
                    txt2.setVisibility(View.VISIBLE);
                    txt2.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
                case 2:
                    txt3.setVisibility(View.VISIBLE);
                    txt3.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
                case 3:
                    txt4.setVisibility(View.VISIBLE);
                    txt4.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
                case 4:
                    txt5.setVisibility(View.VISIBLE);
                    txt5.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
                case 5:
                    txt6.setVisibility(View.VISIBLE);
                    txt6.setText(SAVED_FUND_SEARCH.get(i).get("fundcode")+" "+SAVED_FUND_SEARCH.get(i).get("fundname"));
                    break;
            }
        }
    }


    private void initArray(){
        // Reads the JSON list stored under SAVED_FUND_SEARCH; if FastJsonTools yields null, an
        // empty list is used instead.
        SAVED_FUND_SEARCH = (ArrayList) FastJsonTools.getObjListMap(SharedPreferencesUtil.getString("SAVED_FUND_SEARCH"));
        if(SAVED_FUND_SEARCH==null){
            SAVED_FUND_SEARCH = new ArrayList<>();
        }
    }
    private void addFund(Map<String, String> fundinfo){
        // 检查以前存储的列表有没有该基金
        for(int i = 0; i < SAVED_FUND_SEARCH.size(); i++){
            String mycode = SAVED_FUND_SEARCH.get(i).get("fundcode");
            if(mycode.equals(fundinfo.get("fundcode"))){
                return;
            }
        }
        // Shifts every entry one place right to free slot 0. For [A,B]: i=1 appends B to give
        // [A,B,B], i=0 sets slot 1 to A to give [A,A,B], and then slot 0 becomes the new fund N,
        // giving [N,A,B].
        for(int i = SAVED_FUND_SEARCH.size() - 1; i >= 0; i--){
            // Skipping i=5 caps the list at six. From [A,B,C,D,E,F], F is never copied onward, E
            // down to A overwrite slots 5 to 1, and F drops out.
            if(i!=5){
                if(i ==  SAVED_FUND_SEARCH.size() - 1){
                    SAVED_FUND_SEARCH.add(i + 1,SAVED_FUND_SEARCH.get(i));
                }else{
                    SAVED_FUND_SEARCH.set(i + 1,SAVED_FUND_SEARCH.get(i));
                }
            }
        }
        // An empty list has no slot 0 to overwrite, so the first fund is added instead.
        if(SAVED_FUND_SEARCH.size()==0){
            SAVED_FUND_SEARCH.add(0,fundinfo);
        }else{
            SAVED_FUND_SEARCH.set(0,fundinfo);
        }
        // The whole list is saved back as JSON after each new fund.
        SharedPreferencesUtil.putString("SAVED_FUND_SEARCH",FastJsonTools.createJsonStr(SAVED_FUND_SEARCH));
    }
}
