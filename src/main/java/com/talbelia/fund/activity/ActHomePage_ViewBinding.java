/*
 * Binds the views of the drawer-style home screen and connects its clickable parts: a side menu
 * list, a menu button, an announcement list link and two shortcut entries. The constructor
 * resolves each view by id and fails if any is absent or of the wrong type. It keeps every view
 * that receives a listener, and it assigns fields only for the views the screen holds. unbind
 * nulls those fields, removes each listener, and refuses to run a second time.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActHomePage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private ActHomePage target;

    /**
     * References to the five views that receive listeners, kept so unbind can detach them.
     */
    private View view2131296514;
    private View view2131296314;
    private View view2131296433;
    private View view2131296471;
    private View view2131296417;

    /**
     * The decor view is the lookup root, so the activity's content must be set before binding.
     */
    @UiThread
    public ActHomePage_ViewBinding(ActHomePage target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActHomePage_ViewBinding(final ActHomePage target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with its quoted description when the id is missing or the
        // view has a different type.
        target.container = Utils.findRequiredViewAsType(source, R.id.homepage_container, "field 'container'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.left_menu, "field 'left_menu' and method 'leftmenuItemClick'");
        target.left_menu = Utils.castView(view, R.id.left_menu, "field 'left_menu'", ListView.class);
        // The side menu gets an item click listener, which is not debounced, so every tap on a row
        // passes the row view, position and id straight to leftmenuItemClick.
        view2131296514 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.leftmenuItemClick(p0, p1, p2, p3);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_menu, "field 'btn_show_menu' and method 'showMenu'");
        target.btn_show_menu = Utils.castView(view, R.id.btn_show_menu, "field 'btn_show_menu'", PercentRelativeLayout.class);
        view2131296314 = view;
        // The debouncing listener drops clicks that arrive before the first click's re-enable has
        // run on the main thread, so a quick double tap calls showMenu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMenu();
            }
        });
        // These content views are only looked up; they get no listeners here.
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", LinearLayout.class);
        target.lv_hotest = Utils.findRequiredViewAsType(source, R.id.lv_hotest, "field 'lv_hotest'", LinearLayout.class);
        target.lv_newest = Utils.findRequiredViewAsType(source, R.id.lv_newest, "field 'lv_newest'", LinearLayout.class);
        target.announcement_1 = Utils.findRequiredViewAsType(source, R.id.announcement_1, "field 'announcement_1'", TextView.class);
        target.announcement_2 = Utils.findRequiredViewAsType(source, R.id.announcement_2, "field 'announcement_2'", TextView.class);
        // The announcement link is both a field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.go_fund_announcement_list, "field 'go_fund_announcement_list' and method 'go_fund_announcement_list'");
        target.go_fund_announcement_list = Utils.castView(view, R.id.go_fund_announcement_list, "field 'go_fund_announcement_list'", LinearLayout.class);
        view2131296433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go_fund_announcement_list();
            }
        });
        target.announcement_3 = Utils.findRequiredViewAsType(source, R.id.announcement_3, "field 'announcement_3'", TextView.class);
        target.icon_1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon_1'", TextView.class);
        target.icon_2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon_2'", TextView.class);
        target.icon_3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon_3'", TextView.class);
        // The two shortcut views get listeners but no fields on the target; only this binding
        // keeps references to them.
        view = Utils.findRequiredView(source, R.id.intelligent, "method 'goPage_intelligent'");
        view2131296471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPage_intelligent();
            }
        });
        view = Utils.findRequiredView(source, R.id.fixed_calculator, "method 'open_calculator'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.open_calculator();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActHomePage target = this.target;
        // Calling unbind twice throws instead of acting on a target that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first, then each listener is removed through the stored references;
        // the list view's item listener can only be cleared after casting back to AdapterView.
        target.container = null;
        target.left_menu = null;
        target.btn_show_menu = null;
        target.gallery = null;
        target.lv_hotest = null;
        target.lv_newest = null;
        target.announcement_1 = null;
        target.announcement_2 = null;
        target.go_fund_announcement_list = null;
        target.announcement_3 = null;
        target.icon_1 = null;
        target.icon_2 = null;
        target.icon_3 = null;

        ((AdapterView<?>) view2131296514).setOnItemClickListener(null);
        view2131296514 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
    }
}
