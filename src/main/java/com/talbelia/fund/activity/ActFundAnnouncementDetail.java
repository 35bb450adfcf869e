/*
 * Shows one fund announcement in a WebView. onCreate reads the "id" extra, puts it into the page
 * address and loads that page through the base activity's loadWebView. The close button and the
 * back key both step back through the WebView's history first and finish the activity only when
 * there is nothing to go back to. Share sends the address built in onCreate.
 */
package com.talbelia.fund.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class ActFundAnnouncementDetail extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    /**
     * Page address built in onCreate; share() reuses it.
     */
    private String url;


    @OnClick(R.id.iv_close)
    void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true in both back-key branches so the key is consumed; any other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_share)
    void share() {
        ShareUtil.shareUrl(url, "基金公告详情", ActFundAnnouncementDetail.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_fund_announcement_detail);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        String id = null;
        try {
            // A failure while reading the extra is logged and id stays null.
            id = getIntent().getStringExtra("id");
        } catch (Exception exp) {
            Logger.e("xiaozhang", exp.getMessage());
        }
        url = "https://www.fundsite.example/h5/index.html#/fund_news/{id}";
        // Swaps the literal "{id}" in the template for the announcement id.
        url = url.replace("{id}", id);
        url = url.replace("{token值}", SharedPreferencesUtil.getString("token"));
        loadWebView(webView, url);
    }
}
