/*
 * Connects ActBarometer's views after ButterKnife.bind(this). The constructor looks up the WebView
 * and both buttons, stores the WebView in the activity's field, and sends the button clicks to
 * close() and share(). unbind() undoes all of this, and only one call to it is allowed.
 */
package com.talbelia.fund.activity.barometer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActBarometer_ViewBinding implements Unbinder {
    private ActBarometer target;

    private View ivCloseView;
    private View ivShareView;

    @UiThread
    public ActBarometer_ViewBinding(ActBarometer barometer) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(barometer, barometer.getWindow().getDecorView());
    }

    @UiThread
    public ActBarometer_ViewBinding(final ActBarometer target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or has another type, so a wrong layout
        // fails at bind time instead of at the first click.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap can't run close()
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        ActBarometer target = this.target;
        // target is cleared on the first call, so a second unbind() throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Removing the listeners lets go of the anonymous classes that still hold the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
