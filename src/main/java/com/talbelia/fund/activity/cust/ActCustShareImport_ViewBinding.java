/*
 * Connects ActCustShareImport's layout views to its fields and routes clicks and fund-code text
 * changes to its handler methods, then undoes all of it in unbind(). The constructor finds each id
 * under the source view, casts it to the field's type, and keeps every view that received a
 * listener so unbind() can detach it. Clicks go through ButterKnife's DebouncingOnClickListener,
 * which drops a click that follows another too quickly. unbind() must run at most once per
 * binding, and afterwards the activity's view fields are all null.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;
import com.talbelia.fund.view.PercentLinearLayout;

public class ActCustShareImport_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private ActCustShareImport target;

    /**
     * Each of these fields holds a view that was given a listener, kept only so unbind() can
     * remove that listener later.
     */
    private View view2131296738;
    private View view2131296739;
    private View view2131296507;
    private View view2131296508;
    private View view2131296354;
    private View view2131296630;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher view2131296426TextWatcher;
    private View view2131296426;
    private View view2131296387;
    private View view2131296501;
    private View view2131296661;

    @UiThread
    public ActCustShareImport_ViewBinding(ActCustShareImport target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActCustShareImport_ViewBinding(final ActCustShareImport target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws, and the quoted description names the
        // field in the error.
        target.tab2_1 = Utils.findRequiredViewAsType(source, R.id.tab2_1, "field 'tab2_1'", PercentLinearLayout.class);
        target.tab2_2 = Utils.findRequiredViewAsType(source, R.id.tab2_2, "field 'tab2_2'", PercentLinearLayout.class);
        // The view is looked up and cast in two steps because the uncast view is also needed for
        // attaching the listener.
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'click_tab1'");
        target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_tab1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'click_tab2'");
        target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_tab2();
            }
        });
        target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
        target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
        target.et_fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'et_fee'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_round_select, "field 'iv_round_select' and method 'select_cash'");
        target.iv_round_select = Utils.castView(view, R.id.iv_round_select, "field 'iv_round_select'", ImageView.class);
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_cash();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_round_unselect, "field 'iv_round_unselect' and method 'select_put_again'");
        target.iv_round_unselect = Utils.castView(view, R.id.iv_round_unselect, "field 'iv_round_unselect'", ImageView.class);
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_put_again();
            }
        });
        view = Utils.findRequiredView(source, R.id.cut_date, "field 'tv_cut_date' and method 'choose_subday'");
        target.tv_cut_date = Utils.castView(view, R.id.cut_date, "field 'tv_cut_date'", TextView.class);
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose_subday();
            }
        });
        view = Utils.findRequiredView(source, R.id.period, "field 'tv_period' and method 'choose_dtflag'");
        target.tv_period = Utils.castView(view, R.id.period, "field 'tv_period'", TextView.class);
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose_dtflag();
            }
        });
        // Bound as a plain View with no cast, since the field only toggles visibility.
        target.tv_cut_date_line2 = Utils.findRequiredView(source, R.id.cut_date_line2, "field 'tv_cut_date_line2'");
        view = Utils.findRequiredView(source, R.id.fundcode, "field 'et_fundcode' and method 'fundcode_changed'");
        target.et_fundcode = Utils.castView(view, R.id.fundcode, "field 'et_fundcode'", AutoCompleteTextView.class);
        view2131296426 = view;
        // Only onTextChanged forwards to the activity, matching the TEXT_CHANGED callback on
        // fundcode_changed. The other two callbacks do nothing.
        view2131296426TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.fundcode_changed(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296426TextWatcher);
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'chooseDate'");
        target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
        view2131296387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDate();
            }
        });
        target.et_lower = Utils.findRequiredViewAsType(source, R.id.et_lower, "field 'et_lower'", EditText.class);
        target.et_upper = Utils.findRequiredViewAsType(source, R.id.et_upper, "field 'et_upper'", EditText.class);
        // Bound as a plain View, because the activity only shows or hides it when switching tabs.
        target.cutDateLine = Utils.findRequiredView(source, R.id.cutDateLine, "field 'cutDateLine'");
        // iv_close and save have no matching field, so the view is kept only for removing its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131296501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        view2131296661 = view;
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
        // The field is cleared before any other work, so a repeated call throws at the check above
        // instead of clearing twice.
        ActCustShareImport target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views once the binding ends.
        target.tab2_1 = null;
        target.tab2_2 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.txt3 = null;
        target.txt2 = null;
        target.et_fee = null;
        target.iv_round_select = null;
        target.iv_round_unselect = null;
        target.tv_cut_date = null;
        target.tv_period = null;
        target.tv_cut_date_line2 = null;
        target.et_fundcode = null;
        target.et_number = null;
        target.et_date = null;
        target.et_lower = null;
        target.et_upper = null;
        target.cutDateLine = null;

        // Detaching the listeners stops later clicks from calling into the activity after unbind.
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        ((TextView) view2131296426).removeTextChangedListener(view2131296426TextWatcher);
        view2131296426TextWatcher = null;
        view2131296426 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
    }
}
