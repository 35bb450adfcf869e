/*
 * Shows a new-fund page in a WebView, with the fund's name and code from the starting intent
 * displayed in two text views above it. onCreate reads the intent extras and puts the fund code
 * into the placeholder of the page address. It then registers the JavaScript bridge and hands the
 * page to the base activity's loader. The share icon shares that same address under the
 * caller-supplied share title, and the close icon finishes the activity.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

/**
 *
 * 新基金
 */

public class ActNewFundShow extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.fundname)
    TextView tv_fundname;
    @BindView(R.id.fundcode)
    TextView tv_fundcode;
    private String url = null;

    private String fundcode;
    private String fundname;
    private String sharetitle;

    /**
     * 分享
     */
    @OnClick(R.id.iv_share)
    void share() {
        ShareUtil.shareUrl(url, sharetitle, ActNewFundShow.this);
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_fund_show);
        ButterKnife.bind(this);

        // Only the reading of extras and the setting of labels are guarded; a failure here is
        // logged and onCreate goes on with whatever fields were already read.
        try {
            fundcode = getIntent().getStringExtra("fundcode");
            fundname = getIntent().getStringExtra("fundname");
            sharetitle = getIntent().getStringExtra("sharetitle");
            tv_fundcode.setText(fundcode);
            tv_fundname.setText(fundname);
        } catch (Exception e) {
            Logger.e("devA", e.getMessage());
        }

        url = "https://www.h5host.example/h5/index.html#/new_fund/{基金代码}";
        // fundcode must be non-null by this point, because String.replace throws on a null
        // replacement.
        url = url.replace("{基金代码}", fundcode);
        url = url.replace("{token值}", SharedPreferencesUtil.getString("token"));

        // The bridge is registered before the page loads, so the page's script can reach it as the
        // object named android.
        webView.addJavascriptInterface(new JavaScriptinterface(ActNewFundShow.this), "android");
        loadWebView(webView, url);
    }

}
