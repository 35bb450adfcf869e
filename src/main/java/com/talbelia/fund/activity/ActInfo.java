/*
 * Shows an information web page whose address carries the stored token, and lets the user share
 * the current page or step back through its history. share removes the token parameter from the
 * current address before handing it to the share panel. The close button and the back key both go
 * back in web history first and finish the screen only when there is no history left.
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
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.ShareUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ActInfo extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Built in onCreate with the stored token appended as a query parameter.
     */
    private String url;//访问可加载的资讯
    @OnClick(R.id.iv_share)
    void share(){
        // Appending the shared flag always places an ampersand after any token parameter, so the
        // search below finds an end; for example, ?token=abc&isSharedUrl=1 becomes ?isSharedUrl=1.
        String urlPost = webView.getUrl() + "&isSharedUrl=1";
        //去掉url中的token参数再分享
        String shareUrl = urlPost;
        int start = urlPost.indexOf("token");
        if (start >= 0) {
            int end = urlPost.indexOf("&", start);
            // The removed text runs from the start of token through its trailing ampersand, and
            // replace drops every occurrence of that exact text.
            shareUrl = urlPost.replace(urlPost.substring(start, end + 1), "");
        }
        Logger.ee(shareUrl);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(webView.getTitle());//标题
        web.setDescription("   ");//描述
        new ShareAction(ActInfo.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.MORE)
                .setCallback(ShareUtil.shareListener).open();
    }

    @OnClick(R.id.iv_close)
    void close(){
        doClose();
    }

    private void doClose() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info);
        ButterKnife.bind(this);
        url = "https://www.h5host.example/h5/index.html#/info?token=" + SharedPreferencesUtil.getString("token");
        // Pages loaded in this web view can call the interface object under the name android.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        loadWebView(webView,url);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and finishes the screen only when there is nothing
        // left to go back to; any other key returns false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK &&webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
               finish();
               return true;
        }
        return false;
    }
}
