/*
 * Connects ActMarketValuation to its layout: the constructor fills the web view and title fields
 * and wires iv_close to close and iv_share to share. unbind empties the fields, detaches both
 * listeners and throws on a second call.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the web view and title of ActMarketValuation and its close and share clicks.
 */
public class ActMarketValuation_ViewBinding implements Unbinder {
    private ActMarketValuation target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View ivCloseView;
    private View ivShareView;

    /**
     * Lookups start from the window's decor view, so setContentView must have run before binding.
     */
    @UiThread
    public ActMarketValuation_ViewBinding(ActMarketValuation target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActMarketValuation_ViewBinding(final ActMarketValuation target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.header_name = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'header_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
        ivShareView = view;
        // Debounced, so a fast double tap on share triggers one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActMarketValuation target = this.target;
        // Once target is null, any further unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.header_name = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
