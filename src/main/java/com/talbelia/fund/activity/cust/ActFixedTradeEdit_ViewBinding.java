/*
 * Connects ActFixedTradeEdit to its layout. The constructor looks up each required view under the
 * given root, stores typed references in the activity's fields, and attaches debounced click
 * listeners that call the activity's handlers. Each view that takes clicks is also kept in a field
 * of this object, so unbind can detach its listener. unbind empties the activity's fields and this
 * object's fields and may run only once; a second call throws.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the form of ActFixedTradeEdit and its clicks: the two bonus markers, the date, the
 * frequency, the deduction day, close and save.
 */
public class ActFixedTradeEdit_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ActFixedTradeEdit target;

    /**
     * These views are kept here, even when the activity also holds them, because unbind nulls the
     * activity's fields first and still needs these to remove the listeners.
     */
    private View ivRoundSelectView;
    private View ivRoundUnselectView;
    private View etDateView;
    private View periodView;
    private View cutDateView;
    private View ivCloseView;
    private View saveView;

    @UiThread
    public ActFixedTradeEdit_ViewBinding(ActFixedTradeEdit target) {
        // The window's decor view is the root, so the ids are searched across the whole window;
        // the activity must have set its content view before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActFixedTradeEdit_ViewBinding(final ActFixedTradeEdit target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing under source; the description string
        // names the field and handler for that error.
        view = Utils.findRequiredView(source, R.id.iv_round_select, "field 'iv_round_select' and method 'select_cash'");
        // castView fails when the found view is not an ImageView, reusing the field name in its
        // message.
        target.iv_round_select = Utils.castView(view, R.id.iv_round_select, "field 'iv_round_select'", ImageView.class);
        ivRoundSelectView = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap calls select_cash once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_cash();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_round_unselect, "field 'iv_round_unselect' and method 'select_put_again'");
        target.iv_round_unselect = Utils.castView(view, R.id.iv_round_unselect, "field 'iv_round_unselect'", ImageView.class);
        ivRoundUnselectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_put_again();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'chooseDate'");
        target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
        etDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDate();
            }
        });
        // The layout id is period but the field is tv_period; a missing view is reported as
        // tv_period and choose_dtflag, not by the id.
        view = Utils.findRequiredView(source, R.id.period, "field 'tv_period' and method 'choose_dtflag'");
        target.tv_period = Utils.castView(view, R.id.period, "field 'tv_period'", TextView.class);
        periodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose_dtflag();
            }
        });
        view = Utils.findRequiredView(source, R.id.cut_date, "field 'tv_cut_date' and method 'choose_subday'");
        target.tv_cut_date = Utils.castView(view, R.id.cut_date, "field 'tv_cut_date'", TextView.class);
        cutDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose_subday();
            }
        });
        // These four views take no clicks, so each is found and cast in one call and no reference
        // is kept in this object.
        target.et_amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'et_amount'", EditText.class);
        target.et_fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'et_fee'", EditText.class);
        target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
        target.tv_fundcode = Utils.findRequiredViewAsType(source, R.id.fundcode, "field 'tv_fundcode'", TextView.class);
        // iv_close and save have no field in the activity; the reference kept here is their only
        // one.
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
        ActFixedTradeEdit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so any later unbind fails at the check above.
        this.target = null;

        // Emptying the activity's view fields lets the views be collected even if the activity
        // object lives on.
        target.iv_round_select = null;
        target.iv_round_unselect = null;
        target.et_date = null;
        target.tv_period = null;
        target.tv_cut_date = null;
        target.et_amount = null;
        target.et_fee = null;
        target.tv_fundname = null;
        target.tv_fundcode = null;

        // Each listener holds the activity through its inner class; removing it breaks the link
        // from the view back to the activity.
        ivRoundSelectView.setOnClickListener(null);
        ivRoundSelectView = null;
        ivRoundUnselectView.setOnClickListener(null);
        ivRoundUnselectView = null;
        etDateView.setOnClickListener(null);
        etDateView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        cutDateView.setOnClickListener(null);
        cutDateView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
