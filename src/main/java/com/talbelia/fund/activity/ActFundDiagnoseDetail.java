/*
 * Shows the diagnosis page for one fund in a WebView. It reads the fund code and name from the
 * launching intent: the code goes into the page address as an encoded query parameter, and both
 * values fill the header. Its search button reopens fund search with the iamfunddiagnose extra, so
 * picking a fund there returns to this kind of page rather than to a detail screen.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.StringUtil;

public class ActFundDiagnoseDetail extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.fundname)
    TextView tv_fundname;
    @BindView(R.id.fundcode)
    TextView tv_fundcode;
    private String url;

    /**
     * 关闭页面
     */
    @OnClick(R.id.iv_close)
    void close(){
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_share)
    void share(){
        // Shares the same address that was loaded, including the fundcode query, and uses the name
        // held in fundname as the title.
        ShareUtil.shareUrl(url,fundname+"-基金诊断",this);
    }

    /**
     * 前往搜索基金界面
     */
    @OnClick(R.id.search)
    void doSearch(){
        Intent intent = new Intent(this, ActFundSearch.class);
        // ActFundSearch only checks that this extra is non-null, so the value itself carries no
        // meaning.
        intent.putExtra("iamfunddiagnose","yeah");
        startActivity(intent);
    }

    String fundcode;
    String fundname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fund_diagnose_detail);
        ButterKnife.bind(this);
        // Starts as an empty string so an exception before the intent read still leaves a value to
        // put into the address.
        fundcode = "";
        try {
            fundcode = getIntent().getStringExtra("fundcode");
            tv_fundcode.setText(fundcode);
            fundname = getIntent().getStringExtra("fundname");
            // The header shows the name after StringUtil.cutString with 13, while fundname keeps
            // the text as received for sharing.
            tv_fundname.setText(StringUtil.cutString(getIntent().getStringExtra("fundname"), 13));
        }catch (Exception e){
            //无传值
        }
        url = "https://www.portal.example/h5/index.html#/funddiagnosedetail";
        url = url+"?fundcode="+Uri.encode(fundcode);
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);
    }
}
