/*
 * Connects ActSetWarning to its layout. The constructor stores the fund name and both bound fields
 * into the activity, and wires debounced clicks on close and save to its handlers. unbind reverses
 * this once: it empties the activity's fields, detaches both listeners, and throws if called
 * again.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the fund name, the two bound fields and the close and save clicks of ActSetWarning.
 */
public class ActSetWarning_ViewBinding implements Unbinder {
    private ActSetWarning target;

    private View ivCloseView;
    private View saveView;

    @UiThread
    public ActSetWarning_ViewBinding(ActSetWarning target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActSetWarning_ViewBinding(final ActSetWarning target, View source) {
        this.target = target;

        View view;
        // These three views take no clicks, so only the activity keeps them.
        target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
        target.et_lower = Utils.findRequiredViewAsType(source, R.id.et_lower, "field 'et_lower'", EditText.class);
        target.et_upper = Utils.findRequiredViewAsType(source, R.id.et_upper, "field 'et_upper'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActSetWarning target = this.target;
        // A repeated unbind fails here instead of touching emptied fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_fundname = null;
        target.et_lower = null;
        target.et_upper = null;

        // The listeners reach the activity through their inner classes; clearing them drops that
        // reference from the views.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
