/*
 * Connects ActCloud1's views after ButterKnife.bind(this). The constructor stores the ListView in
 * the activity's field and sends clicks on the close button and the search input to close() and
 * goSearch(). unbind() clears the field and both listeners, and only one call to it is allowed.
 */
package com.talbelia.fund.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActCloud1_ViewBinding implements Unbinder {
    private ActCloud1 target;

    private View ivCloseView;
    private View inputView;

    @UiThread
    public ActCloud1_ViewBinding(ActCloud1 cloud) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(cloud, cloud.getWindow().getDecorView());
    }

    @UiThread
    public ActCloud1_ViewBinding(final ActCloud1 target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if R.id.listview is missing or is not a ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps does not start
        // the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.input, "method 'goSearch'");
        inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goSearch();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        ActCloud1 target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        inputView.setOnClickListener(null);
        inputView = null;
    }
}
