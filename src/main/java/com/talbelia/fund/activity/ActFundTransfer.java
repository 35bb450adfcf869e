/*
 * Activity that shows one fixed web page in a WebView and exposes a JavaScriptinterface to it
 * under the name "android". Both the close button and the back key walk back through the page's
 * history first and finish the activity only when there is no history left. The tip button runs a
 * function that the loaded page must define.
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
import com.talbelia.fund.jsInterface.JavaScriptinterface;

/**
 * 转换基金页面，在WebView中加载对应的html页面
 */
public class ActFundTransfer extends BaseActivity {

  @BindView(R.id.webview)
  WebView webView;

  private String url;

  @OnClick(R.id.iv_close)
  void close() {
    if(webView.canGoBack()) {
      webView.goBack();// 返回前一个页面
    } else finish();
  }

  @OnClick(R.id.showTip)
  void showTip() {
    // A javascript: URL runs toggleTip inside the current page; if the page does not define it,
    // nothing visible happens.
    webView.loadUrl("javascript:toggleTip()");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_fund_transfer);
    ButterKnife.bind(this);

    url = "https://www.webapp.example/h5/index.html#/fund_transfer";

    // Registered before loading, so the page can reach the interface from its first load.
    webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
    loadWebView(webView,url);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 按下的如果是BACK，同时网页可以后退
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    } else if(keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    // Only the back key is handled here; every other key returns false without calling super.
    return false;
  }

}
