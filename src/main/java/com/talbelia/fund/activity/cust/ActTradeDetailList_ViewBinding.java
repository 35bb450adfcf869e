/*
 * Attaches ActTradeDetailList's tip and lv fields and its close click handler to views found under
 * a source view, and unbind detaches them again.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActTradeDetailList_ViewBinding implements Unbinder {

    private ActTradeDetailList target;

    /**
     * Keeps the close view so unbind can remove its listener.
     */
    private View view2131296501;

    @UiThread
    public ActTradeDetailList_ViewBinding(ActTradeDetailList target){
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ActTradeDetailList_ViewBinding(final ActTradeDetailList target,View source) {
        this.target = target;
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.lv= Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);

        View view = Utils.findRequiredView(source,R.id.iv_close,"method 'close'");
        view2131296501 = view;
        // DebouncingOnClickListener hands clicks to doClick, which calls close on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActTradeDetailList target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tip = null;
        target.lv = null;

        view2131296501.setOnClickListener(null);
        view2131296501 = null;
    }
}
