/*
 * Wires ActEditHomePageIcons to its layout. The constructor finds each required view by id and
 * stores the nav bars, the seven preview images and the two level bars straight into the
 * activity's fields. It also hooks four clickable views to the activity's close, doConfirm,
 * doCancelEdit and changeEditMode methods. The binding keeps its own references to those four
 * views so unbind can detach their listeners later. Construction must finish before the activity
 * touches any bound field, and unbind may run only once.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the two nav bars, the seven preview icons, the two level bars and the close, confirm,
 * cancel and edit clicks of ActEditHomePageIcons.
 */
public class ActEditHomePageIcons_ViewBinding implements Unbinder {
    /**
     * Set until unbind and null afterwards, which is how a second unbind is detected.
     */
    private ActEditHomePageIcons target;

    /**
     * These four fields exist only so unbind can remove the listeners; they hold the close,
     * confirm, cancel and edit views, in the order they are found below.
     */
    private View view2131296501;
    private View view2131296795;
    private View view2131296794;
    private View view2131296507;

    /**
     * Binds against the activity's whole window, so the layout must already be set with
     * setContentView before this runs.
     */
    @UiThread
    public ActEditHomePageIcons_ViewBinding(ActEditHomePageIcons target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActEditHomePageIcons_ViewBinding(final ActEditHomePageIcons target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; each value is copied into its own field before
        // the variable is reassigned.
        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // type; the quoted text names the field in that error.
        target.navbar1 = Utils.findRequiredViewAsType(source, R.id.navbar1, "field 'navbar1'", PercentRelativeLayout.class);
        target.navbar2 = Utils.findRequiredViewAsType(source, R.id.navbar2, "field 'navbar2'", PercentRelativeLayout.class);
        target.mini_iv1 = Utils.findRequiredViewAsType(source, R.id.mini_iv1, "field 'mini_iv1'", ImageView.class);
        target.mini_iv2 = Utils.findRequiredViewAsType(source, R.id.mini_iv2, "field 'mini_iv2'", ImageView.class);
        target.mini_iv3 = Utils.findRequiredViewAsType(source, R.id.mini_iv3, "field 'mini_iv3'", ImageView.class);
        target.mini_iv4 = Utils.findRequiredViewAsType(source, R.id.mini_iv4, "field 'mini_iv4'", ImageView.class);
        target.mini_iv5 = Utils.findRequiredViewAsType(source, R.id.mini_iv5, "field 'mini_iv5'", ImageView.class);
        target.mini_iv6 = Utils.findRequiredViewAsType(source, R.id.mini_iv6, "field 'mini_iv6'", ImageView.class);
        target.mini_iv7 = Utils.findRequiredViewAsType(source, R.id.mini_iv7, "field 'mini_iv7'", ImageView.class);
        target.lyt_levelbar_1 = Utils.findRequiredViewAsType(source, R.id.lyt_levelbar_1, "field 'lyt_levelbar_1'", LinearLayout.class);
        target.lyt_levelbar_2 = Utils.findRequiredViewAsType(source, R.id.lyt_levelbar_2, "field 'lyt_levelbar_2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131296501 = view;
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been handled, so a double tap calls close once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editcomfirm, "method 'doConfirm'");
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editcancel, "method 'doCancelEdit'");
        view2131296794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCancelEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_edit, "method 'changeEditMode'");
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeEditMode();
            }
        });
    }

    /**
     * Clears in a fixed order. The target reference goes first, so a repeated call fails at the
     * check below. Then the activity's fields are cleared, then the listeners are removed;
     * otherwise the listeners would still hold the activity through their captured target.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActEditHomePageIcons target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navbar1 = null;
        target.navbar2 = null;
        target.mini_iv1 = null;
        target.mini_iv2 = null;
        target.mini_iv3 = null;
        target.mini_iv4 = null;
        target.mini_iv5 = null;
        target.mini_iv6 = null;
        target.mini_iv7 = null;
        target.lyt_levelbar_1 = null;
        target.lyt_levelbar_2 = null;

        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
    }
}
