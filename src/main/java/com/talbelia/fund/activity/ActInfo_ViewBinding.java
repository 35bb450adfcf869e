/*
 * Connects ActInfo to its layout: sets its web view field and routes taps on iv_share to share and
 * on iv_close to close. unbind clears the field and detaches both listeners, and a second unbind
 * throws.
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

/**
 * Binds the web view and the share and close clicks of ActInfo.
 */
public class ActInfo_ViewBinding implements Unbinder {
    private ActInfo target;

    /**
     * Clickable views held only for unbind: the first is the share view, the second the close
     * view.
     */
    private View view2131296509;
    private View view2131296501;

    /**
     * Looks up views in the window's decor view, so the layout must be set first.
     */
    @UiThread
    public ActInfo_ViewBinding(ActInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActInfo_ViewBinding(final ActInfo target, View source) {
        this.target = target;

        View view;
        // The id here is webView, so the layout ActInfo uses must declare that exact id; a missing
        // id throws with the quoted field name.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
        view2131296509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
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
        ActInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
    }
}
