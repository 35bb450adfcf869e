/*
 * Shows the new fund list page in a WebView inside a pull-to-refresh layout, and opens
 * ActNewFundShow when the page asks for a fund. The page reaches native code through the object
 * registered as android; here that is the inner subclass, which adds goNew. Pulling down reloads
 * the page, and both close buttons simply finish the activity.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.NewFund;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.view.Adapter.NewFundListAdapter;

import java.util.List;

public class ActNewFundList extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.root)
    View root;

    String url;

    private List<NewFund> data;
    private NewFundListAdapter  newFundListAdapter ;
    private String  trusteecode=null;
    private String  bankname=null;

    @OnClick(R.id.iv_close)
    void close() {
            finish();
    }

    @OnClick(R.id.iv_close1)
    void close1() {
            finish();
    }

      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_fund_list);
        ButterKnife.bind(this);
        url = "https://www.webhost.example/h5/index.html#/new_fund_list";
        webView.addJavascriptInterface(new JavaScriptinterface(ActNewFundList.this), "android");
        // The page keeps whatever the base bridge class exposes, because the subclass inherits it
        // and only adds goNew.
        webView.addJavascriptInterface(new AAJavaScriptinterface(), "android");
        loadWebView(webView, url);

        // The spinner cycles through these four colours while it is shown.
        refreshlayout.setColorSchemeColors(getResources().getColor(R.color.common_orange)
                , getResources().getColor(R.color.green)
                , getResources().getColor(R.color.home_page_blue)
                , getResources().getColor(R.color.balance_item_red));

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // A pull starts a refresh only when the page is at its top; any scrollY above 0 counts as
        // the content still being able to scroll up.
        refreshlayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return webView.getScrollY() > 0;
            }
        });

    }

    private void refresh() {
        webView.reload();
        // The spinner stops right after the reload is requested, so it does not wait for the page
        // to finish loading.
        refreshlayout.setRefreshing(false);
    }

    // WebView keeps one object per name, so the page's own goNew rides on the shared bridge.
    private class AAJavaScriptinterface extends JavaScriptinterface {
        /**
         * Passes the outer activity to the base class, so inherited bridge methods act on this
         * screen.
         */
        AAJavaScriptinterface() {
            super(ActNewFundList.this);
        }

        @JavascriptInterface
        public void goNew(final String sharetitle,final String fundcode, final String fundname) {
            // Bridge methods are called on a WebView thread rather than the main one, so the
            // launch is posted to the main looper; the delay of 0 only queues it.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // ActNewFundShow receives the code, name and share title under these extra
                    // keys.
                    Intent in = new Intent(ActNewFundList.this, ActNewFundShow.class);
                    in.putExtra("fundcode", fundcode);
                    in.putExtra("fundname", fundname);
                    in.putExtra("sharetitle", sharetitle);
                    startActivity(in);
                }
            }, 0);
        }
    }

}
