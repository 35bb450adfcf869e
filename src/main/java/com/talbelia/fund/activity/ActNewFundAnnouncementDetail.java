/*
 * Shows one fund announcement in a WebView and lets the user close the screen or share its
 * address. onCreate reads the id extra sent by the list screen, fills it into a fixed page
 * address, and loads that address; share sends the same stored address.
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
import com.talbelia.fund.utils.SharedPreferencesUtil;

/**
 * 基金公告-详情
 */

public class ActNewFundAnnouncementDetail extends BaseActivity {

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }
    @OnClick(R.id.iv_share)
    void share() {
        // Shares url, the address built in onCreate, so sharing relies on onCreate having run
        // first.
        ShareUtil.shareUrl(url,"新基金公告详情",this);
    }
    @BindView(R.id.webview)
    WebView webView;


    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_fund_announcement_detail);
        ButterKnife.bind(this);
        String id = null;
        try {
            // The id comes from the "id" extra that ActNewFundAnnouncement puts on its intent.
            id = getIntent().getStringExtra("id");
        } catch (Exception e) {
            Logger.e("appdebug",e.getMessage());
        }
        // The {id} placeholder in this template is replaced with the announcement id on the next
        // line.
        url = "https://www.fundsite.example/h5/index.html#/news/{id}";
        url = url.replace("{id}", id);
        url = url.replace("{token值}", SharedPreferencesUtil.getString("token"));
        // The finished address is passed to loadWebView together with the bound WebView.
        loadWebView(webView, url);
    }
}
