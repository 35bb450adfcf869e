/*
 * Shows one fixed web page in a WebView and registers a JavaScriptinterface bridge on it under the
 * name "android". The close button steps back through the page history before it finishes the
 * activity. The share button passes the same URL to ShareUtil with a fixed title.
 */
package com.talbelia.fund.activity.barometer;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.ShareUtil;

public class ActBarometer extends BaseActivity {

    @BindView(R.id.webview) WebView webView;
    private String url;

    /**
     * Goes back one page while the WebView has history, so the activity finishes only when the
     * user is on the first page loaded.
     */
    @OnClick(R.id.iv_close) void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_share) void share() {
        ShareUtil.shareUrl(url, "基金晴雨表", this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_barometer);
        ButterKnife.bind(this);
        url = "https://www.webapp.example/h5/index.html#/fund_barometer";
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);
    }
}
