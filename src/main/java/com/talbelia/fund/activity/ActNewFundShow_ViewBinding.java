/*
 * Connects ActNewFundShow's annotated fields and click methods to the views of its layout, as a
 * ButterKnife Unbinder. The constructor finds the web view and both text views by id and wires the
 * close and share icons to close() and share(). It keeps each clicked view in a field so unbind()
 * can later detach that view's listener. unbind() may run only once; it clears the activity's
 * three view fields and both listeners.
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

public class ActNewFundShow_ViewBinding implements Unbinder {
    private ActNewFundShow target;

    private View view2131296501;
    private View view2131296509;

    @UiThread
    public ActNewFundShow_ViewBinding(ActNewFundShow target) {
        // Searching from the window's decor view lets the lookups find any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActNewFundShow_ViewBinding(final ActNewFundShow target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description when the id is absent from the
        // layout, so a renamed view breaks here at bind time rather than later.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
        target.tv_fundcode = Utils.findRequiredViewAsType(source, R.id.fundcode, "field 'tv_fundcode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131296501 = view;
        // The debouncing listener filters rapid repeat clicks before calling into the activity.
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
        ActNewFundShow target = this.target;
        // A second call finds target already null and throws instead of clearing listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tv_fundname = null;
        target.tv_fundcode = null;

        // Detaching each listener drops the activity reference that the anonymous listener
        // captured.
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
    }
}
