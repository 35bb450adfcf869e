/*
 * Shows a fund portfolio's detail page in a WebView, loading a URL built from the "id" extra and
 * the saved token, and exposing a JavaScriptinterface to the page as "android". Navigation stays
 * on the page's own https host, and both the back key and the close icon step back through WebView
 * history before finishing the screen. After each page load the title bar copies the page title,
 * and the share icon is hidden on one specific title. Returning from an edit screen with result
 * 2456 reloads the page.
 */
package com.talbelia.fund.activity.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class ActGroupDetail extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.title)
    TextView tv_title;
    /**
     * Full page URL set in initWebView; its host is also the only host shouldOverrideUrlLoading
     * lets the WebView open.
     */
    String url;
    private String id; // 组合id
    /**
     * Used in the share caption; replaced by the "groupname" extra in initWebView.
     */
    private String groupname = "";


    @OnClick(R.id.iv_share)
    void share() {
        ShareUtil.shareUrl("http://www.portal.example/h5/index.html#/group_detail?id=" + id, groupname + "的组合详情", this);
    }

    /**
     * 编辑返回后重新加载页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 2457 answered with result 2456, the code ActGroupUserEdit sets
        // after a successful submit; reload keeps the same token-bearing URL.
        if (requestCode == 2457 && resultCode == 2456) {
            webView.reload();
        }
    }

    @OnClick(R.id.iv_close)
    void close() {
        // Mirrors the back key: go back in page history first, and leave the screen only when
        // there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Keys other than back are reported as not handled.
        return false;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_detail);
        ButterKnife.bind(this);
        initWebView();

    }

    private void initWebView() {
        try {
            id = getIntent().getStringExtra("id");
            groupname = getIntent().getStringExtra("groupname");
            url = "https://www.portal.example/h5/index.html#/group_detail?token="+ SharedPreferencesUtil.getString("token") +"&id=" + id;
            // Registered before the first loadUrl, so the page can reach the interface as
            // window.android.
            webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//允许JS
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
            webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 页面带着 android 接口：只打开本站的 https 页面，别处的链接不跟
                    if (!url.startsWith("https://" + Uri.parse(ActGroupDetail.this.url).getHost() + "/")) {
                        return true;
                    }
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Reads the title 100 ms after the load finishes, on the main thread; the
                    // share icon is hidden only on the page titled 基金组合明细 and shown on every other
                    // page.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText(webView.getTitle());
                            if (webView.getTitle().equals("基金组合明细")){
                                iv_share.setVisibility(View.INVISIBLE);
                            }else {
                                iv_share.setVisibility(View.VISIBLE);
                            }
                        }
                    },100);

                }
            });
            webView.loadUrl(url);
        } catch (Exception e) {
            // Any failure during setup is only logged; if it happens before loadUrl, the WebView
            // stays empty.
            Logger.ee(e.getMessage());
        }
    }
}
