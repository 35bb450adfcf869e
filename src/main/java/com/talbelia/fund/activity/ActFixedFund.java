/*
 * Shows the fixed-investment fund web page with a share button. onCreate builds the URL from the
 * web base and the page path, exposes the JavaScript bridge and loads the page. close first steps
 * back through web history, and share sends the same URL with the page's title string.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.ShareUtil;

/**
 * 基金定投
 */
public class ActFixedFund extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.header_name)
    TextView header_name;

    private String url;

    /**
     * 关闭：先在网页历史中后退，没有上一页时关闭页面
     */
    @OnClick(R.id.iv_close)
    void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_share)
    void share() {
        // Shares the URL built in onCreate, not the page currently shown, so after in-page
        // navigation the shared link still points at the start page.
        ShareUtil.shareUrl(url, getResources().getString(R.string.act_new_fixed_fund), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_page_share);
        ButterKnife.bind(this);
        header_name.setText(R.string.act_new_fixed_fund);
        url = AppCfg.WEB_PAGE_BASEURL + AppCfg.WEB_PAGE_FIXED_FUND;
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);
    }
}
