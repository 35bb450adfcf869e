/*
 * Shared base for activities. It locks the screen to portrait on every start, reports app start to
 * the push agent on create, and forwards activity results to the share API. A handler created with
 * the activity routes messages to the overridable doHandleMessage hook, and showToast also uses it
 * to move toasts from background threads onto the main thread, where one reused Toast is shown.
 * Helpers hide the soft keyboard, configure and load a WebView, and start an activity by class.
 */
package com.talbelia.fund.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends Activity {
    /**
     * Created on the thread that constructs the activity, normally the main thread, so posted work
     * runs there. Exceptions from doHandleMessage are printed and count as false; only a true
     * result passes the message on to Handler's own handleMessage.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            boolean flag = false;
            try {
                flag = doHandleMessage(msg);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            if (flag) {
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Hook for subclasses; the base returns false, so messages stop here unless an override
	 * returns true.
	 */
	public boolean doHandleMessage(Message msg) {
        return false;
    }

    
    /**
     * One Toast per activity, reused so a new message replaces the current text instead of queuing
     * another toast.
     */
    private Toast mToast;
    public void showToast(final String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(final String msg, final int duration) {
        // Toasts have to be made on the main thread; from any other thread the call is posted
        // through mHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            createToast(msg, duration);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    createToast(msg, duration);
                }
            });
        }
    }

    /**
     * Duration applies only when the Toast is first created; later calls change the text and keep
     * the first duration, so showToast(msg, Toast.LENGTH_LONG) after a short toast still shows
     * short.
     */
    private void createToast(final String msg, final int duration) {
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(this, msg, duration);
        }
        mToast.show();
    }

    // 隐藏输入法
    public void hideInputPanel() {
        final InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when there is no input service or no focused view, since there is then
        // no window token to hide the keyboard from.
        if (imm == null) {
            return;
        }
        View currentFocus = this.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    
    
    public void loadWebView(WebView webView,String url) {
    	final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//启用JS脚本  
		webSettings.setAppCacheEnabled(true);//启用缓存
		// 设置适应屏幕  
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true); // 设置是否加载页面以概览模式
		webSettings.setDomStorageEnabled(true);//申请本地存储空间   
		// Every link followed in the page is loaded in this same WebView rather than handed to
		// another app.
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);  
			}  
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}  
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);  
			}  
		});
		webView.loadUrl(url);
    }
    
    public void goPage(Class clazz) {
    	Intent intent=new Intent(this, clazz);
    	startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Passes results on to the share SDK, so share flows launched from this activity receive
    	// their result.
    	UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
