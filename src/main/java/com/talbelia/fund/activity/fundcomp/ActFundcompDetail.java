/*
 * Shows one fund company's detail page in a WebView, chosen by the "compcode" extra, with
 * "compname" shown as the header and used as the share title. Close and the back key both step
 * back through the web history first and finish only when none is left. The JavaScript bridge is
 * added before the URL is loaded.
 */
package com.talbelia.fund.activity.fundcomp;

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
import com.talbelia.fund.utils.ShareUtil;

public class ActFundcompDetail extends BaseActivity {

  @BindView(R.id.webview)
  WebView webView;
  @BindView(R.id.header_name)
  TextView tv_header_name;

  private String compname;

  private String url;

  @OnClick(R.id.iv_close)
  void close() {
    if (webView.canGoBack()) {
      webView.goBack();
      return;
    } else {
      ActFundcompDetail.this.finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first steps through the web page history and consumes the key.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    // With no history left, back finishes the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      ActFundcompDetail.this.finish();
      return true;
    }
    // Other keys return false without calling the base class, so none of them are handled here.
    return false;
  }

  @OnClick(R.id.iv_share)
  void share() {
    // The share title is compname as read from the extras, so it is null if that extra was
    // missing.
    ShareUtil.shareUrl(url, compname, this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_fundcomp_detail);
    ButterKnife.bind(this);
    String compcode = null;
    // Any exception while reading extras is swallowed. compcode then stays null and the header is
    // left as the layout had it.
    try {
      compcode = getIntent().getStringExtra("compcode");
      compname = getIntent().getStringExtra("compname");
      tv_header_name.setText(compname);
    } catch (Exception e) {
    }

    url = "https://www.webapp.example/h5/index.html#/fundcompdetail";
    // The company code is appended as the comp_code query parameter after the fragment path.
    url = url + "?comp_code=" + compcode;
    webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
    loadWebView(webView, url);


  }

}
