/*
 * Hosts a WebView showing the answer-home web page, with the saved token in its URL, and links
 * that page to native UI. The page calls an object exposed as "android" to update the header
 * title, go back, and show or hide a dots button; that button toggles a popup whose four entries
 * call the page's loadSubjects() with a filter value. The close icon and Back go to the page's
 * clickBack() while a practice or test page is open, and otherwise step through WebView history
 * before closing the activity.
 */
package com.talbelia.fund.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.utils.SharedPreferencesUtil;

public class ActAnswer extends BaseActivity {
    @BindView(R.id.header_name)
    TextView header_name;
    @BindView(R.id.iv_dots)
    LinearLayout image_dots;
    @BindView(R.id.webview)
    WebView webView;
    private String url;
    private PopupWindow popupWindow;
    private View mPopView;

    @OnClick(R.id.iv_dots)
    void clickdots() {
        // The popup is anchored at the top-right of the screen, 70 dp down; isShowingPop records
        // which branch ran last.
        if (isShowingPop) {
            //当前界面已经显示了pop窗口
            popupWindow.dismiss();
            isShowingPop = false;
        } else {
            //显示pop窗口
            popupWindow.showAtLocation(mPopView, Gravity.TOP | Gravity.RIGHT, 0, dpTopx(70));
            isShowingPop = true;
        }
    }


    /**
     * Converts dp to pixels with the screen density and truncates; at density 2.0, 70 dp becomes
     * 140 px.
     */
    public int dpTopx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @OnClick(R.id.iv_close)
    void close() {
        // On a practice or test page the page's clickBack() decides what happens; elsewhere the
        // icon steps back through WebView history and finishes only when none is left.
        if (judgeIsTesting()) {
            infoJs();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
        }
    }

    /**
     * Bridge object whose methods page scripts call as android.setTitle() and so on. WebView runs
     * these calls off the UI thread, so each method posts its view work to the main looper.
     */
    private class AAJavaScriptinterface {


        @JavascriptInterface
        public void setTitle() {
            Handler mainThread = new Handler(getMainLooper());
            // The title is read 100 ms after the call, on the main thread, and copied into the
            // header.
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    header_name.setText(webView.getTitle());
                }
            }, 100);

        }

        @JavascriptInterface
        public void doBack() {
            Handler mainThread = new Handler(getMainLooper());
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回前一个页面
                    } else {
                        finish();
                    }
                }
            }, 0);
        }

        @JavascriptInterface
        public void showDots() {
            Handler mainThread = new Handler(getMainLooper());
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image_dots.setVisibility(View.VISIBLE);
                }
            }, 0);
        }

        @JavascriptInterface
        public void hideDots() {
            Handler mainThread = new Handler(getMainLooper());
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets the filter to its first entry with pop_1 highlighted, closes the
                    // popup and removes the dots button from the layout.
                    releaseAllColor();
                    TextView tv = mPopView.findViewById(R.id.pop_1);
                    tv.setTextColor(getResources().getColor(R.color.home_page_blue));
                    popupWindow.dismiss();
                    image_dots.setVisibility(View.GONE);
                }
            }, 0);
        }

    }

    /**
     * Each entry grays all four, highlights itself, closes the popup and reloads the page's
     * subjects. The values do not follow the id order: pop_1 sends '-1', pop_2 '2', pop_3 '3' and
     * pop_4 '1'.
     */
    private void initPopClick() {
        mPopView.findViewById(R.id.pop_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAllColor();
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.home_page_blue));
                popupWindow.dismiss();
                webView.loadUrl("javascript:loadSubjects('-1')");

            }
        });
        mPopView.findViewById(R.id.pop_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAllColor();
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.home_page_blue));
                popupWindow.dismiss();
                webView.loadUrl("javascript:loadSubjects('1')");
            }
        });
        mPopView.findViewById(R.id.pop_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAllColor();
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.home_page_blue));
                popupWindow.dismiss();
                webView.loadUrl("javascript:loadSubjects('2')");

            }
        });
        mPopView.findViewById(R.id.pop_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAllColor();
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.home_page_blue));
                popupWindow.dismiss();
                webView.loadUrl("javascript:loadSubjects('3')");

            }
        });
    }

    /**
     * Grays all four entries, so the caller's next setTextColor leaves exactly one highlighted.
     */
    private void releaseAllColor() {
        TextView tv = mPopView.findViewById(R.id.pop_1);
        tv.setTextColor(getResources().getColor(R.color.gray));
        tv = mPopView.findViewById(R.id.pop_2);
        tv.setTextColor(getResources().getColor(R.color.gray));
        tv = mPopView.findViewById(R.id.pop_3);
        tv.setTextColor(getResources().getColor(R.color.gray));
        tv = mPopView.findViewById(R.id.pop_4);
        tv.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Inflates the popup without a parent and sizes it 110 by 185 dp. It must run before
     * initPopClick() and before any toggle or bridge call, since those use mPopView and
     * popupWindow.
     */
    private void InitPopWindow() {
        mPopView = getLayoutInflater().inflate(R.layout.wrong_subject_pop, null);
        popupWindow = new PopupWindow(mPopView,
                dpTopx(110), dpTopx(185));
        //点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        TextView tv = mPopView.findViewById(R.id.pop_1);
        tv.setTextColor(getResources().getColor(R.color.home_page_blue));
    }


    public boolean isShowingPop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_answer);
        // Binding must come before loadWebView, which receives the webView field that ButterKnife
        // fills in.
        ButterKnife.bind(this);
        // The token stored when the activity is created is appended as a query parameter.
        url = "https://www.fundapp.example/h5/index.html#/answer_home?token=" + SharedPreferencesUtil.getString("token");
        loadWebView(webView, url);

        InitPopWindow();
        initPopClick();
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL into the same view and returning true keeps every link inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header takes the title of each page as it finishes loading; setTitle() from
                // the page can update it in between.
                header_name.setText(view.getTitle());
            }
        });
        //用javascript调用java函数：
        webView.addJavascriptInterface(new AAJavaScriptinterface(), "android");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a practice or test page runs the page's clickBack() and false is returned, so
        // this method does not consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && judgeIsTesting()) {
            infoJs();
            return false;
        }
        // Off test pages Back is consumed: it goes back one history entry, or finishes when none
        // remains; other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    private void infoJs() {
        // Runs the page's clickBack() function by loading a javascript: URL into the current page.
        webView.loadUrl("javascript:clickBack()");
    }

    private boolean judgeIsTesting() {
        // Test pages are recognised only by these URL substrings; before the first page has
        // loaded getUrl() is null and no test page is open.
        if (webView.getUrl() != null && (webView.getUrl().contains("pratice_answering")
                || webView.getUrl().contains("test_answering")))
            return true;
        return false;
    }

}
