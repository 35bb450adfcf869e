/*
 * Binds the title and web view of the info detail screen and wires its two close buttons and its
 * share button to their methods. Every lookup throws if its id is absent, and the three clickable
 * views are kept for unbind. unbind clears the two fields and the three listeners once and fails
 * on a repeated call.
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

public class ActInfoDetail_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to detect a repeated call.
     */
    private ActInfoDetail target;

    /**
     * Kept only so unbind can detach their listeners; the target has no fields for these buttons.
     */
    private View view2131296502;
    private View view2131296501;
    private View view2131296509;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must run first, as it
     * does in onCreate.
     */
    @UiThread
    public ActInfoDetail_ViewBinding(ActInfoDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActInfoDetail_ViewBinding(final ActInfoDetail target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of a different type throws with the quoted description at bind
        // time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.was_found_web, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_close1, "method 'close1'");
        view2131296502 = view;
        // Debouncing ignores clicks that arrive before the main thread re-enables listeners after
        // the first click, so a double tap on close1 goes back only one page.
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
        ActInfoDetail target = this.target;
        // A second unbind throws rather than acting on a target that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.webView = null;

        // Removing the listeners drops their captured reference to the target.
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
    }
}
