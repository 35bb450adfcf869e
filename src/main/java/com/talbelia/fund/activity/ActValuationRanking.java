/*
 * Shows the valuation ranking page in a WebView with the JavaScript bridge attached. Two separate
 * close icons behave the same way, stepping back through web history before finishing. A search
 * entry opens ActFundSearch on top of this screen.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;

/**
 *
 * 估值排行
 */

public class ActValuationRanking extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    private String url;

    /**
     * 跳搜索
     */
    @OnClick(R.id.gotosearch)
    void search() {
        // The search activity is stacked above this one, which keeps its current page.
        startActivity(new Intent(ActValuationRanking.this,ActFundSearch.class));
    }
    @OnClick(R.id.iv_close1)
    void close1() {
        // Follows the same back-or-finish rule as close(): a page with history goes back one step
        // instead of closing.
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_close)
    void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_valuation_ranking);
        ButterKnife.bind(this);

        url = "https://www.h5host.example/h5/index.html#/valuation_ranking";


        // Adding the bridge before loading lets the page's script call it as android.
        webView.addJavascriptInterface(new JavaScriptinterface(ActValuationRanking.this),"android");
        loadWebView(webView, url);
    }

}
