/*
 * Shows one fund manager's detail page in a WebView, with the manager's name in the header.
 * onCreate reads code, name and fundcode from the launching intent, shows the name, adds code and
 * fundcode to the fixed page address as query parameters, then gives the page a
 * JavaScriptinterface named "android" and loads it. Close and the back key step back through
 * WebView history before finishing. Share sends the built address with a title that ends in the
 * name.
 */
package com.talbelia.fund.activity.fundmanager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;

public class ActFundManagerDetail extends BaseActivity{
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.header_name)
    TextView header_name;
    @OnClick(R.id.iv_close)
    void close(){
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return false;
    }


    private String name;
    String url;
    @OnClick(R.id.iv_share)
    void share(){
        // With name X the title is the fixed prefix followed by "-X"; if no name extra was passed,
        // the text "null" is appended.
        ShareUtil.shareUrl(url, "基金经理-"+name, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fund_manager_detail);

        ButterKnife.bind(this);
        url = "https://www.fundsite.example/h5/index.html#/fundmanagerdetail";


        try {
            String code = getIntent().getStringExtra("code");
            name = getIntent().getStringExtra("name");
            String fundcode = getIntent().getStringExtra("fundcode");
            header_name.setText(name);
            // For code 12 and fundcode 34 this appends "?code=12&fundcode=34"; an extra that was
            // not passed is concatenated as the text null.
            url += "?code="+code+"&fundcode="+fundcode;
        }catch (Exception e){
            Logger.ee(e.getMessage());
        }
        // Added before loadWebView so the page can reach "android" on this first load.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView, url);


    }
}
