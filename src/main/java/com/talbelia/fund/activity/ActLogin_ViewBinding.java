/*
 * Connects ActLogin to its layout: fills the number field and the get-code button field and sends
 * button taps to getCode. unbind clears both fields, detaches the listener and throws if called
 * again.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the number field and the get-code button of ActLogin.
 */
public class ActLogin_ViewBinding implements Unbinder {
    private ActLogin target;

    private View btnGetCodeView;

    @UiThread
    public ActLogin_ViewBinding(ActLogin target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActLogin_ViewBinding(final ActLogin target, View source) {
        this.target = target;

        View view;
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        // One view serves as both a field and a click target, so it is stored twice: in the
        // activity, and in btnGetCodeView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
        target.btn_get_code = view;
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActLogin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // btnGetCodeView keeps the button reachable after the activity's field is nulled, so its
        // listener can still be removed below.
        target.et_mobile = null;
        target.btn_get_code = null;

        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
    }
}
