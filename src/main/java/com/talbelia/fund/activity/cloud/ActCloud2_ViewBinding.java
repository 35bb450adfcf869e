/*
 * Connects ActCloud2's views after ButterKnife.bind(this). The constructor stores the ListView and
 * header TextView in the activity's fields and sends close-button clicks to close(). unbind()
 * clears both fields and the listener, and only one call to it is allowed.
 */
package com.talbelia.fund.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActCloud2_ViewBinding implements Unbinder {
    private ActCloud2 target;

    private View ivCloseView;

    @UiThread
    public ActCloud2_ViewBinding(ActCloud2 cloud) {
        // Uses the window's decor view, so ids anywhere in the activity layout resolve.
        this(cloud, cloud.getWindow().getDecorView());
    }

    @UiThread
    public ActCloud2_ViewBinding(final ActCloud2 target, View source) {
        this.target = target;

        View view;
        // Both lookups are required: a missing id or a wrong view type throws at bind time.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'tv_header_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        // The debouncing listener ignores rapid repeat taps on the close button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        ActCloud2 target = this.target;
        // target is cleared on the first call, so a second unbind() throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.tv_header_name = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
