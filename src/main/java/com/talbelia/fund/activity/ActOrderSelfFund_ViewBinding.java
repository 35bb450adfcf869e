/*
 * Binds ActOrderSelfFund's three view fields and four click methods to its layout, as a
 * ButterKnife Unbinder. The delete and select-all views serve both as fields and as click targets,
 * so one lookup covers each of them. The finish and upload views are looked up only for their
 * listeners. Every clicked view is kept in a field so unbind() can detach its listener, and
 * unbind() may run only once.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;

public class ActOrderSelfFund_ViewBinding implements Unbinder {

    private ActOrderSelfFund target;

    private View view2131296361;

    private View view2131296414;

    private View view2131296848;

    private View view2131296325;

    @UiThread
    public ActOrderSelfFund_ViewBinding(ActOrderSelfFund target) {

        // The decor view is the root under which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActOrderSelfFund_ViewBinding(final ActOrderSelfFund target, View source) {

        this.target = target;

        // The description names both the field and the method, so a missing view reports both of
        // its uses.
        View view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'setDelete'");

        // castView checks that the found view is a TextView and fails with the field description
        // otherwise.
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);

        view2131296361 = view;

        // Clicks pass through the debouncing listener, which filters rapid repeats, before
        // setDelete runs.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.setDelete();
            }
        });

        view = Utils.findRequiredView(source, R.id.choose_all, "field 'choose_all' and method 'setChoose_all'");

        target.choose_all = Utils.castView(view, R.id.choose_all, "field 'choose_all'", TextView.class);

        view2131296325 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.setChoose_all();
            }
        });

        // The list is bound only as a field; its drop listener and adapter are set by the activity
        // itself.
        target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'dragSortListView'", DragSortListView.class);

        view = Utils.findRequiredView(source, R.id.finish, "method 'doFinish'");

        view2131296414 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.doFinish();
            }
        });

        view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");

        view2131296848 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.upload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        ActOrderSelfFund target = this.target;

        // Calling unbind a second time throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.delete = null;
        target.choose_all = null;
        target.dragSortListView = null;

        // Clearing each listener drops the activity reference held by the anonymous listener.
        view2131296361.setOnClickListener(null);

        view2131296361 = null;
        view2131296414.setOnClickListener(null);

        view2131296414 = null;
        view2131296848.setOnClickListener(null);

        view2131296848 = null;
        view2131296325.setOnClickListener(null);

        view2131296325 = null;
    }
}
