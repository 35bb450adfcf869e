/*
 * Shows the ranking page in a WebView with the JavaScript bridge attached. The close icon steps
 * back through the page's own history and finishes only when there is none left. The share icon
 * passes the page address, with the ranking string resource as its title.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.ShareUtil;

/**
 *
 * 排行
 */

public class ActRanking extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;

    private String url;

    /**
     * 关闭
     */
    @OnClick(R.id.iv_close)
    void close() {
        // Each tap goes back one page, so after visiting two extra pages it takes three taps to
        // leave.
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }
    /**
     * 分享
     */
    @OnClick(R.id.iv_share)
    void share() {
        ShareUtil.shareUrl(url, getResources().getString(R.string.ranking),ActRanking.this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ranking);
        ButterKnife.bind(this);

        url = "https://www.h5host.example/h5/index.html#/ranking";


        // The bridge is added before loading, so the page's script sees it as android.
        webView.addJavascriptInterface(new JavaScriptinterface(ActRanking.this),"android");
        loadWebView(webView, url);
    }


}
