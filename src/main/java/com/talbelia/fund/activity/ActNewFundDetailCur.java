/*
 * Shows the currency variant of the new fund detail page in a WebView and lets the user add the
 * fund to, or remove it from, their own list through the header icon. onCreate fills the header
 * from the intent inside a try whose exceptions are dropped, then loads the page and asks the
 * server for the fund's list state outside that try. isSelfAdd carries the state between the state
 * request, the add and delete callbacks and the icon click, and initSelfAddIcon redraws the icon
 * from it. Both closing and the back key step back through the page history before they finish the
 * activity.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActNewFundDetailCur extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.fundname)
    TextView tv_fundname;
    @BindView(R.id.fundcode)
    TextView tv_fundcode;
    @BindView(R.id.page_add)
    ImageView page_add;

    private String url;
    /**
     * Parsed as a double and truncated to int on every use, so "1" and "1.0" both count as 1;
     * values other than 0 or 1 disable the click and leave the icon unchanged.
     */
    private String isSelfAdd = "0.0"; //状态未取到时同图标所示的未自选

    /**
     * Sends an add when the state is 0 and a delete when it is 1, each with the saved token and
     * the code from the header. The state changes only on an OK server code, so failures and
     * refusals leave the state and the icon unchanged.
     */
    @OnClick(R.id.page_add)
    void addOrDelSelfFund() {
        if ((int) Double.parseDouble(isSelfAdd) == 0) {
            //加自选
            FundInvoker.addFund(new Callback<Map<String, Object>>() {
                                    @Override
                                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                        // A missing body goes down the network-failure path;
                                        // onFailure never reads its throwable, so null works here.
                                        if (response.body() == null) {
                                            onFailure(call, null);
                                        } else if (StringUtil.isResponseCodeOK(response.body().get("code"))) {
                                            MyToast.toast(tv_fundcode.getText().toString() + "添加自选成功", Toast.LENGTH_SHORT);
                                            // Set to 1 so that the next click sends a delete, then
                                            // the icon is redrawn.
                                            isSelfAdd = "1.0";
                                            initSelfAddIcon();
                                        } else {
                                            MyToast.toast((String) response.body().get("msg"), Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                        MyToast.toast(tv_fundcode.getText().toString() + "添加自选失败，请检查网络", Toast.LENGTH_SHORT);
                                        Logger.e("appLog", "自选添加失败");
                                    }
                                }, SharedPreferencesUtil.getString("token")
                    , tv_fundcode.getText().toString()
            );
        } else if ((int) Double.parseDouble(isSelfAdd) == 1) {
            // Same shape as the add branch; success sets the state to 0, so the next click adds
            // the fund again.
            FundInvoker.delFund(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    if (response.body() == null) {
                        onFailure(call, null);
                    } else if (StringUtil.isResponseCodeOK(response.body().get("code"))) {
                        MyToast.toast(tv_fundcode.getText().toString() + "删除自选成功", Toast.LENGTH_SHORT);
                        isSelfAdd = "0.0";
                        initSelfAddIcon();
                    } else {
                        MyToast.toast((String) response.body().get("msg"), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    MyToast.toast(tv_fundcode.getText().toString() + "删除自选失败，请检查网络", Toast.LENGTH_SHORT);
                    Logger.e("appLog", "自选删除失败");
                }
            }, SharedPreferencesUtil.getString("token")
                    , tv_fundcode.getText().toString()
            );
        }
    }

    @OnClick(R.id.iv_close)
    void close() {
        // Moves back through the page history while it has entries and only then closes the
        // screen, matching onKeyDown's handling of the back key.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @OnClick(R.id.iv_share)
    void share() {
        // Shares the page address with a title that differs from the non-currency detail screen.
        ShareUtil.shareUrl(url, "新基金详情（货币型）", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fund_detail);
        ButterKnife.bind(this);
        // Declared outside the try so that the address and the state request, which run after it,
        // can use the code; it stays empty only if reading the extra itself throws.
        String fundcode = "";
        // Exceptions while filling the header are dropped without logging, so setup still goes on
        // to load the page.
        try {
            fundcode = getIntent().getStringExtra("fundcode");
            tv_fundcode.setText(fundcode);
            tv_fundname.setText(StringUtil.cutString(getIntent().getStringExtra("fundname"), 13));
        } catch (Exception e) {
        }
        url = "https://www.webhost.example/h5/index.html#/new_fund_detail_currency/{fundcode}";
        // For a code of 000001 the address ends in .../new_fund_detail_currency/000001, with no
        // trailing segment.
        url = url.replace("{fundcode}", fundcode);
        // Added before loading because a WebView exposes the object only to pages loaded after it
        // was added.
        webView.addJavascriptInterface(new JavaScriptinterface(ActNewFundDetailCur.this), "android");
        loadWebView(webView, url);
        // Until this answer arrives, isSelfAdd stays at 0, so the icon shows the add state and a
        // click sends an add.
        FundInvoker.getFundState(
                new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        // With no body or no data, the default state and icon are kept.
                        if (response.body() == null || response.body().get("data") == null) {
                            return;
                        }
                        Map<String, Object> map = (Map<String, Object>) response.body().get("data");
                        // A number 1.0 is stored as "1.0", which initSelfAddIcon and the click
                        // handler then parse.
                        isSelfAdd = String.valueOf(map.get("state"));
                        initSelfAddIcon();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        Logger.e("appLog", t.getMessage());
                    }
                }, SharedPreferencesUtil.getString("token")
                , fundcode
        );
    }

    /**
     * State 0 shows the add icon and state 1 the added icon; any other value keeps the current
     * image.
     */
    private void initSelfAddIcon() {
        if ((int) Double.parseDouble(isSelfAdd) == 0) {
            page_add.setImageResource(R.drawable.page_add);
        } else if ((int) Double.parseDouble(isSelfAdd) == 1) {
            page_add.setImageResource(R.drawable.page_added);
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in the page history when it can and otherwise finishes; either
        // way the key counts as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        // Other keys are reported as unhandled and skip the base class's onKeyDown.
        return false;
    }
}
