/*
 * Binds the home screen's tab-bar views to its fields and wires each of the four tabs to its click
 * method. The constructor looks up every view by id and fails if one is absent or of the wrong
 * type. It keeps the four clickable views so unbind can later detach their listeners. unbind
 * clears every field and listener it set, after which the binding cannot be used again.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;
import com.talbelia.fund.view.PercentLinearLayout;

public class ActHomePageNew_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind checks it to refuse a second call.
     */
    private ActHomePageNew target;

    /**
     * These references exist only so unbind can remove the listeners set on the four tab views.
     */
    private View view2131296744;
    private View view2131296746;
    private View view2131296743;
    private View view2131296745;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set;
     * ActHomePageNew calls setContentView before binding.
     */
    @UiThread
    public ActHomePageNew_ViewBinding(ActHomePageNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActHomePageNew_ViewBinding(final ActHomePageNew target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted description, so a layout
        // mismatch fails at bind time instead of surfacing later as a null.
        target.main_content = Utils.findRequiredViewAsType(source, R.id.lyt_main_content, "field 'main_content'", PercentLinearLayout.class);
        // Each tab is found once as a plain view for its listener, then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.tab_home, "field 'tab_home' and method 'click_home'");
        target.tab_home = Utils.castView(view, R.id.tab_home, "field 'tab_home'", PercentLinearLayout.class);
        view2131296744 = view;
        // The debouncing listener ignores further clicks on any such listener until the main
        // thread runs the re-enable posted by the first one, so a quick double tap calls
        // click_home once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_home(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_self, "field 'tab_self' and method 'click_self'");
        target.tab_self = Utils.castView(view, R.id.tab_self, "field 'tab_self'", PercentLinearLayout.class);
        view2131296746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_self(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_ask, "field 'tab_ask' and method 'click_ask'");
        target.tab_ask = Utils.castView(view, R.id.tab_ask, "field 'tab_ask'", PercentLinearLayout.class);
        view2131296743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_ask(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me, "field 'tab_me' and method 'click_me'");
        target.tab_me = Utils.castView(view, R.id.tab_me, "field 'tab_me'", PercentLinearLayout.class);
        view2131296745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_me(p0);
            }
        });
        // The icon and label views get no listeners; onClick and setSelect only restyle them.
        target.home_iv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'home_iv'", ImageView.class);
        target.home_tv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'home_tv'", TextView.class);
        target.self_iv = Utils.findRequiredViewAsType(source, R.id.self_iv, "field 'self_iv'", ImageView.class);
        target.self_tv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'self_tv'", TextView.class);
        target.ask_iv = Utils.findRequiredViewAsType(source, R.id.ask_iv, "field 'ask_iv'", ImageView.class);
        target.ask_tv = Utils.findRequiredViewAsType(source, R.id.ask_tv, "field 'ask_tv'", TextView.class);
        target.me_iv = Utils.findRequiredViewAsType(source, R.id.me_iv, "field 'me_iv'", ImageView.class);
        target.me_tv = Utils.findRequiredViewAsType(source, R.id.me_tv, "field 'me_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActHomePageNew target = this.target;
        // A second unbind throws instead of quietly clearing fields on a target the binding no
        // longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to these views.
        target.main_content = null;
        target.tab_home = null;
        target.tab_self = null;
        target.tab_ask = null;
        target.tab_me = null;
        target.home_iv = null;
        target.home_tv = null;
        target.self_iv = null;
        target.self_tv = null;
        target.ask_iv = null;
        target.ask_tv = null;
        target.me_iv = null;
        target.me_tv = null;
        // Removing each listener drops its reference to the target, which the anonymous listener
        // captured.
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296746.setOnClickListener(null);
        view2131296746 = null;
        view2131296743.setOnClickListener(null);
        view2131296743 = null;
        view2131296745.setOnClickListener(null);
        view2131296745 = null;
    }
}
