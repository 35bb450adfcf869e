/*
 * Binds ActRanking's web view field and its close and share methods to the layout, as a
 * ButterKnife Unbinder. Both clicked views are kept in fields so unbind() can detach their
 * listeners. unbind() also clears the web view field and throws if it runs twice.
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

public class ActRanking_ViewBinding implements Unbinder {
    private ActRanking target;

    private View view2131296501;
    private View view2131296509;

    @UiThread
    public ActRanking_ViewBinding(ActRanking target) {
        // The decor view is the root for all of the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActRanking_ViewBinding(final ActRanking target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description when the id is missing, so the error
        // shows at bind time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131296501 = view;
        // Taps pass through the debouncing listener, which filters rapid repeats before close()
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
        view2131296509 = view;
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
        ActRanking target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Detaching each listener drops the activity reference that the anonymous listener holds.
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
    }
}
