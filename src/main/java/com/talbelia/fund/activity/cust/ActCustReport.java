/*
 * Shows a customer's diagnosis page in a WebView and lets the user share that page's address.
 * onCreate builds the address from the "custid" intent extra. If that step throws, it uses the
 * custid query parameter of the intent's data URI instead. It then exposes a JavaScriptinterface
 * to the page as "android" and loads the page through loadWebView. The close button and the back
 * key both step back through the WebView's history first and finish only when there is no earlier
 * page.
 */
package com.talbelia.fund.activity.cust;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.ShareUtil;

public class ActCustReport extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    private String url;

    @OnClick(R.id.iv_close)
    void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_share)
    void share() {
        // Shares the url field as built in onCreate, not whatever page the WebView has moved to
        // since.
        ShareUtil.shareUrl(url, this.getResources().getString(R.string.cust_report), ActCustReport.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_report);
        ButterKnife.bind(this);
        try {
            String custID = getIntent().getStringExtra("custid");
            url = "https://www.fund-portal.example/h5/index.html#/cust_diagnose/{id}";
            // A missing "custid" extra makes replace throw a NullPointerException, which sends
            // control to the URI fallback; e.g. custid "42" ends the address with
            // "/cust_diagnose/42".
            url = url.replace("{id}", custID);
            webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
            loadWebView(webView, url);
        } catch (Exception e) {
            Uri uri = getIntent().getData();
            // Without a custid in the URI either, nothing is loaded and url keeps the template
            // with "{id}" unfilled.
            if (uri != null && uri.getQueryParameter("custid") != null) {
                String custID = uri.getQueryParameter("custid");
                url = "https://www.fund-portal.example/h5/index.html#/cust_diagnose/{id}";
                url = url.replace("{id}", custID);
                webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
                loadWebView(webView, url);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// goBack()表示返回WebView的上一页面
            return true;
        }
        // Back with no WebView history closes the screen directly rather than through the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;

        }
        // Other keys return false without calling super, so they are left unconsumed.
        return false;
    }
}
