/*
 * Attaches ActTradeDetail's nine text fields to views found under a source view and wires five
 * clickable views to close, set_warning, doDividend, doTrade and delete. Each listener forwards to
 * the activity method of the same name. unbind nulls the fields, removes each listener and drops
 * the stored views. It can run only once per binding.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActTradeDetail_ViewBinding implements Unbinder {

    private ActTradeDetail target;

    /**
     * Each of these fields keeps one clickable view so unbind can detach its listener. In the
     * order they are bound below, they belong to close, set_warning, doDividend, doTrade and
     * delete.
     */
    private View view2131296501;
    private View view2131296689;
    private View view2131296368;
    private View view2131296782;
    private View view2131296361;

    @UiThread
    public ActTradeDetail_ViewBinding(ActTradeDetail detail){
        // The decor view is the search root, so the activity must already have called
        // setContentView.
        this(detail,detail.getWindow().getDecorView());
    }

    @UiThread
    public ActTradeDetail_ViewBinding(final ActTradeDetail target,View source) {
        this.target = target;
        // Each lookup is required, so a missing id or a view of another class fails during
        // binding. The quoted field name identifies it in the message.
        target.tv_fundcode = Utils.findRequiredViewAsType(source, R.id.fundcode, "field 'tv_fundcode'", TextView.class);
        target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
        target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
        target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
        target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
        target.txt5 = Utils.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", TextView.class);
        target.txt6 = Utils.findRequiredViewAsType(source, R.id.txt6, "field 'txt6'", TextView.class);
        target.txt7 = Utils.findRequiredViewAsType(source, R.id.txt7, "field 'txt7'", TextView.class);

        View view = Utils.findRequiredView(source,R.id.iv_close,"method 'close'");
        view2131296501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        // The local view variable is reused for each lookup; only the fields keep each view for
        // unbind.
        view = Utils.findRequiredView(source,R.id.set_warning,"method 'set_warning'");
        view2131296689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.set_warning();
            }
        });
        view = Utils.findRequiredView(source,R.id.dividend,"method 'doDividend'");
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doDividend();
            }
        });
        view = Utils.findRequiredView(source,R.id.trade,"method 'doTrade'");
        view2131296782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doTrade();
            }
        });
        // The delete button goes through the same debouncing listener as the others.
        view = Utils.findRequiredView(source,R.id.delete,"method 'delete'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ActTradeDetail target = this.target;
        // target doubles as the bound flag. A second unbind finds it null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_fundcode = null;
        target.tv_fundname = null;
        target.txt1 = null;
        target.txt2 = null;
        target.txt3 = null;
        target.txt4 = null;
        target.txt5 = null;
        target.txt6 = null;
        target.txt7 = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the activity.
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
    }
}
