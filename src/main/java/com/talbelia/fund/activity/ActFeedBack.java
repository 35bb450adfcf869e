/*
 * Shows the feedback web page inside a WebView. onCreate sets the layout, binds the views, titles
 * the header, builds the page URL with the saved token, exposes a JavaScript bridge and loads the
 * page. close walks back through the page's history before leaving the screen.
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
import com.talbelia.fund.utils.SharedPreferencesUtil;

/**
 * 意见反馈
 */
public class ActFeedBack extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_page);
        ButterKnife.bind(this);
        header_name.setText(R.string.act_new_feedback);
        // The saved token goes into the URL so the page loads for the signed-in user.
        url = AppCfg.WEB_PAGE_BASEURL + AppCfg.WEB_FEEDBACK
                + "?token=" + SharedPreferencesUtil.getString(AppCfg.SP_TOKEN);
        // The bridge must be added before the first load, because the page sees it under the name
        // android only on loads that start after this call.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);
    }
}
