/*
 * Wires the close icon of ActQuestion's layout to its close() method, as a ButterKnife Unbinder,
 * and binds no view fields. unbind() detaches that one listener and throws if it runs a second
 * time.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActQuestion_ViewBinding implements Unbinder {
    private ActQuestion target;

    private View view2131296501;

    @UiThread
    public ActQuestion_ViewBinding(ActQuestion target) {
        // Searching from the window's decor view lets the icon sit anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActQuestion_ViewBinding(final ActQuestion target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description when the icon's id is absent from the
        // layout.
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
        ActQuestion target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing the listener drops its captured reference to the activity.
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
    }
}
