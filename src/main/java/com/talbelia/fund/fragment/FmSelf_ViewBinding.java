/*
 * Connects an FmSelf fragment to the views in its layout. The constructor looks up each required
 * view by resource id in the source view, stores it in the fragment's fields, and attaches
 * listeners that forward clicks to the fragment's handler methods. unbind reverses this: it nulls
 * the fragment's view fields and detaches every listener the constructor set. The constructor runs
 * once and unbind once after it; a second unbind throws because the stored target is already null.
 * Views that only carry a click handler are kept in this class's own fields so unbind can still
 * reach them.
 */
package com.talbelia.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.VpSwipeRefreshLayout;

public class FmSelf_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private FmSelf target;

  /**
   * Every view that got a listener here is kept in one of these fields, only so that unbind can
   * remove that listener later; add, gotoorder, gotosearch and the two order layouts have no field
   * on the fragment at all.
   */
  private View fundListClickView;
  private View commonFundClickView;
  private View currencyFundClickView;
  private View addClickView;
  private View addXxxFundClickView;
  private View gotoorderClickView;
  private View gotosearchClickView;
  private View order2LytClickView;
  private View order1LytClickView;

  @UiThread
  public FmSelf_ViewBinding(final FmSelf target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error, so a layout without fund_listview fails at bind
    // time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.fund_listview, "field 'fund_listview' and method 'onItemFundClick'");
    target.fund_listview = Utils.castView(view, R.id.fund_listview, "field 'fund_listview'", ListView.class);
    fundListClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemFundClick(p0, p1, p2, p3);
      }
    });
    // These are field-only bindings with no listener: findRequiredViewAsType does the lookup and
    // the type check in one call, and nothing is kept here because unbind only has to null the
    // fragment's field.
    target.self_fund_content = Utils.findRequiredViewAsType(source, R.id.self_fund_content, "field 'self_fund_content'", PercentLinearLayout.class);
    target.pick_nickname = Utils.findRequiredViewAsType(source, R.id.pick_nickname, "field 'pick_nickname'", PercentRelativeLayout.class);
    target.reco_fund_content = Utils.findRequiredViewAsType(source, R.id.reco_fund_content, "field 'reco_fund_content'", PercentLinearLayout.class);
    target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", LinearLayout.class);
    // common_fund is both a field and a click target, so the same view goes into the fragment
    // field and into commonFundClickView.
    view = Utils.findRequiredView(source, R.id.common_fund, "field 'common_fund' and method 'clickCommonFund'");
    target.common_fund = Utils.castView(view, R.id.common_fund, "field 'common_fund'", TextView.class);
    commonFundClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap calls clickCommonFund only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommonFund();
      }
    });
    view = Utils.findRequiredView(source, R.id.currency_fund, "field 'currency_fund' and method 'clickCurrencyFund'");
    target.currency_fund = Utils.castView(view, R.id.currency_fund, "field 'currency_fund'", TextView.class);
    currencyFundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCurrencyFund();
      }
    });
    target.order_2 = Utils.findRequiredViewAsType(source, R.id.order_2, "field 'order_2'", ImageView.class);
    target.order_1 = Utils.findRequiredViewAsType(source, R.id.order_1, "field 'order_1'", ImageView.class);
    target.middle_title_1 = Utils.findRequiredViewAsType(source, R.id.middle_title_1, "field 'middle_title_1'", TextView.class);
    target.middle_title_2 = Utils.findRequiredViewAsType(source, R.id.middle_title_2, "field 'middle_title_2'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", VpSwipeRefreshLayout.class);
    target.middle_title_1_date = Utils.findRequiredViewAsType(source, R.id.middle_title_1_date, "field 'middle_title_1_date'", TextView.class);
    target.middle_title_2_date = Utils.findRequiredViewAsType(source, R.id.middle_title_2_date, "field 'middle_title_2_date'", TextView.class);
    // add is bound only for its click; the fragment gets no field for it, so addClickView is the
    // only reference to it kept here.
    view = Utils.findRequiredView(source, R.id.add, "method 'goToSearch'");
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_xxx_fund, "method 'goToSearchFromEmptyList'");
    addXxxFundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchFromEmptyList();
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoorder, "method 'goToOrder'");
    gotoorderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.gotosearch, "method 'goToSearchAct'");
    gotosearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchAct();
      }
    });
    // order_2_lyt and order_1_lyt are the click areas. order_2 and order_1 above are bound only as
    // image fields and have no listener.
    view = Utils.findRequiredView(source, R.id.order_2_lyt, "method 'clickorder_2_lyt'");
    order2LytClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickorder_2_lyt();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_1_lyt, "method 'clickorder_1_lyt'");
    order1LytClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickorder_1_lyt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmSelf target = this.target;
    // Throwing here makes a second unbind fail with a clear message instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released even while the fragment object
    // itself is still alive.
    target.fund_listview = null;
    target.self_fund_content = null;
    target.pick_nickname = null;
    target.reco_fund_content = null;
    target.blank = null;
    target.gallery = null;
    target.common_fund = null;
    target.currency_fund = null;
    target.order_2 = null;
    target.order_1 = null;
    target.middle_title_1 = null;
    target.middle_title_2 = null;
    target.refreshlayout = null;
    target.middle_title_1_date = null;
    target.middle_title_2_date = null;

    ((AdapterView<?>) fundListClickView).setOnItemClickListener(null);
    // The list's item listener was removed just above, through the same AdapterView cast used when
    // binding. Each pair below first detaches the listener, whose anonymous class holds the
    // fragment, and then drops the view reference.
    fundListClickView = null;
    commonFundClickView.setOnClickListener(null);
    commonFundClickView = null;
    currencyFundClickView.setOnClickListener(null);
    currencyFundClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    addXxxFundClickView.setOnClickListener(null);
    addXxxFundClickView = null;
    gotoorderClickView.setOnClickListener(null);
    gotoorderClickView = null;
    gotosearchClickView.setOnClickListener(null);
    gotosearchClickView = null;
    order2LytClickView.setOnClickListener(null);
    order2LytClickView = null;
    order1LytClickView.setOnClickListener(null);
    order1LytClickView = null;
  }
}
