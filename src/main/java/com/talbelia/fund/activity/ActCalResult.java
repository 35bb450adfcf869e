/*
 * Shows a calculation result page in a web view, loading the url passed in the starting intent.
 * The close icon finishes the screen, and the share icon shares the same url, titled with the fund
 * name plus a fixed suffix.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;

/**
 * 定投计算结果页
 */
public class ActCalResult extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    private String url;
    private String fundTitle;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnClick(R.id.iv_share)
    void share() {
        ShareUtil.shareUrl(url, fundTitle+"定投计算结果", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cal_result);
        ButterKnife.bind(this);

        // If reading the extras throws, the message is logged and loading goes ahead with whatever
        // url was read, which may be null.
        try {
            url = getIntent().getStringExtra("url");
            fundTitle = getIntent().getStringExtra("fundTitle");
        } catch (Exception e) {
            Logger.e("dev",e.getMessage());
        }

        loadWebView(webView, url);
    }
}
