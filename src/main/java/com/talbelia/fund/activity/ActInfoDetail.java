/*
 * Shows the web page of one information item, chosen by the id extra of the launching intent, with
 * the stored token added to the address. Both close buttons go back in web history before
 * finishing the screen. share sends an address built from the same id, without the token.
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
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class ActInfoDetail extends BaseActivity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.was_found_web)
    WebView webView;
    private String url;

    @OnClick(R.id.iv_close1)
    void close1() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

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
        // The shared address comes from the intent id, not the current page, so navigating inside
        // the web view does not change what is shared; isSharedUrl takes the place of the token
        // query.
        String shareUrl = "http://www.h5host.example/h5/index.html#/info_detail/" + getIntent().getStringExtra("id");
        ShareUtil.shareUrl(shareUrl + "?isSharedUrl=1", webView.getTitle(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_detail);
        ButterKnife.bind(this);
        String id = getIntent().getStringExtra("id");
        // If the id extra is missing, string concatenation inserts the text null into the address.
        url = "https://www.h5host.example/h5/index.html#/info_detail/" + id + "?token=" + SharedPreferencesUtil.getString("token");
        loadWebView(webView, url);
    }
}
