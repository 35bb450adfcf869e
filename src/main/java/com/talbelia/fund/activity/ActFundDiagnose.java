/*
 * Shows the fund-diagnosis list page in a WebView. It has a button that opens fund search, and a
 * close button that goes back through the page's web history before it leaves the activity.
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

public class ActFundDiagnose extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    private String url;

    /**
     * 前往搜索基金界面
     */
    @OnClick(R.id.gotosearch)
    void search(){
        Intent intent = new Intent(this, ActFundSearch.class);
        startActivity(intent);
    }

    /**
     * 关闭页面
     */
    @OnClick(R.id.iv_close)
    void close(){
        // Back navigation inside the web page comes first; the activity finishes only when the
        // WebView has no earlier page.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fund_diagnose);
        ButterKnife.bind(this);
        url = "https://www.portal.example/h5/index.html#/funddiagnoselist";
        // The bridge is registered under the name "android" before the page loads, so scripts on
        // the first page can already call it.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);
    }
}
