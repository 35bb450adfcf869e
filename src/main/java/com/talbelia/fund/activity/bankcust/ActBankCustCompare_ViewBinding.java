/*
 * Attaches ActBankCustCompare to its views. The source constructor stores the web view and title
 * in the activity's fields and wires the close image to close() through a debouncing listener.
 * unbind clears the fields and the listener and may run only once.
 */
package com.talbelia.fund.activity.bankcust;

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
 * Binds the web view and title of ActBankCustCompare and its close click.
 */
public class ActBankCustCompare_ViewBinding implements Unbinder {
    private ActBankCustCompare target;

    private View ivCloseView;

    /**
     * Uses the decor view as the lookup root, so every id in the window is reachable once
     * setContentView has run.
     */
    @UiThread
    public ActBankCustCompare_ViewBinding(ActBankCustCompare target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActBankCustCompare_ViewBinding(final ActBankCustCompare target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws IllegalStateException here with this
        // field named, rather than leaving a null field.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ActBankCustCompare target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.header_name = null;

        // Detached because the listener captures the activity; leaving it would keep the activity
        // reachable from the view.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
