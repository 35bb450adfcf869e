/*
 * Binds ActValuationRanking's web view field and its search, close1 and close methods to the
 * layout, as a ButterKnife Unbinder. The constructor finds each view by id and keeps every clicked
 * view in a field. unbind() clears the web view field, detaches all three listeners and throws if
 * it runs a second time.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActValuationRanking_ViewBinding implements Unbinder {
    private ActValuationRanking target;

    private View view2131296436;

    private View view2131296502;

    private View view2131296501;

    @UiThread
    public ActValuationRanking_ViewBinding(ActValuationRanking target) {
        // The decor view is the root under which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActValuationRanking_ViewBinding(final ActValuationRanking target, View source) {
        this.target = target;

        View view;
        // The id here is webView, so this layout must use that exact id rather than the lower-case
        // webview used by the other screens.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.gotosearch, "method 'search'");
        view2131296436 = view;
        // The debouncing listener filters rapid repeat taps before search() opens a new activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        // iv_close1 and iv_close are separate views calling different methods, so each one needs
        // its own lookup and its own listener field.
        view = Utils.findRequiredView(source, R.id.iv_close1, "method 'close1'");
        view2131296502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close1();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131296501 = view;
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
        ActValuationRanking target = this.target;
        // target is already null after a first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Clearing each listener releases the activity reference that the anonymous listener
        // captured.
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
    }
}
