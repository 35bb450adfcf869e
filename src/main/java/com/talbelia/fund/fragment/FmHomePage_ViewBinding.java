/*
 * Connects an FmHomePage to its inflated views. The constructor finds each required view by id in
 * source, stores typed references in the fragment's fields, and hooks click and list-item
 * listeners that call the fragment's handler methods. Views that carry listeners are also kept in
 * this object's own fields, because unbind needs them to detach the listeners after the fragment's
 * fields are cleared. unbind may run only once; it nulls every fragment field and listener so the
 * fragment holds no views afterwards.
 */
package com.talbelia.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.talbelia.fund.view.VpSwipeRefreshLayout;

public class FmHomePage_ViewBinding implements Unbinder {
  private FmHomePage target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's lyt_barometer
   * field has already been nulled.
   */
  private View lytBarometerView;

  private View newfundListView;

  /**
   * Views from here through searchView have no fragment field; this reference is the only handle
   * unbind has on them.
   */
  private View moreFundView;

  private View lyt8View;

  private View moreAnnoIvView;

  private View moreAnnoView;

  private View searchView;

  @UiThread
  public FmHomePage_ViewBinding(final FmHomePage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error message.
    target.iv_barometer1 = Utils.findRequiredViewAsType(source, R.id.iv_barometer1, "field 'iv_barometer1'", ImageView.class);
    target.iv_barometer2 = Utils.findRequiredViewAsType(source, R.id.iv_barometer2, "field 'iv_barometer2'", ImageView.class);
    target.iv_barometer3 = Utils.findRequiredViewAsType(source, R.id.iv_barometer3, "field 'iv_barometer3'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, so lyt_barometer is found once, cast
    // to LinearLayout and then given its listener.
    view = Utils.findRequiredView(source, R.id.lyt_barometer, "field 'lyt_barometer' and method 'goToBarometer'");
    target.lyt_barometer = Utils.castView(view, R.id.lyt_barometer, "field 'lyt_barometer'", LinearLayout.class);
    lytBarometerView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid taps
    // call goToBarometer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBarometer();
      }
    });
    view = Utils.findRequiredView(source, R.id.newfund_list, "field 'newfund_list' and method 'fundListClick'");
    target.newfund_list = Utils.castView(view, R.id.newfund_list, "field 'newfund_list'", ListView.class);
    newfundListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.fundListClick(p0, p1, p2, p3);
      }
    });
    target.infos_list = Utils.findRequiredViewAsType(source, R.id.infos_list, "field 'infos_list'", ListView.class);
    target.empty_info_tip = Utils.findRequiredViewAsType(source, R.id.empty_info_tip, "field 'empty_info_tip'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", VpSwipeRefreshLayout.class);
    target.ic_red_point8 = Utils.findRequiredViewAsType(source, R.id.ic_red_point8, "field 'ic_red_point8'", ImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_bara_1 = Utils.findRequiredViewAsType(source, R.id.tv_bara_1, "field 'tv_bara_1'", TextView.class);
    target.tv_bara_2 = Utils.findRequiredViewAsType(source, R.id.tv_bara_2, "field 'tv_bara_2'", TextView.class);
    // Method-only binding: the view is required but is stored only in moreFundView, not in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.more_fund, "method 'more_fund'");
    moreFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_fund();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_8, "method 'edit_more'");
    lyt8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_anno_iv, "method 'more_anno_tv'");
    moreAnnoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_anno_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_anno, "method 'more_anno'");
    moreAnnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_anno();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'goToSearchFund'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchFund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHomePage target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, this binding cannot be unbound
    // twice.
    this.target = null;

    target.iv_barometer1 = null;
    target.iv_barometer2 = null;
    target.iv_barometer3 = null;
    target.lyt_barometer = null;
    target.newfund_list = null;
    target.infos_list = null;
    target.empty_info_tip = null;
    target.refreshlayout = null;
    target.ic_red_point8 = null;
    target.tv_day = null;
    target.tv_month = null;
    target.tv_bara_1 = null;
    target.tv_bara_2 = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // listener objects.
    lytBarometerView.setOnClickListener(null);
    lytBarometerView = null;
    ((AdapterView<?>) newfundListView).setOnItemClickListener(null);
    newfundListView = null;
    moreFundView.setOnClickListener(null);
    moreFundView = null;
    lyt8View.setOnClickListener(null);
    lyt8View = null;
    moreAnnoIvView.setOnClickListener(null);
    moreAnnoIvView = null;
    moreAnnoView.setOnClickListener(null);
    moreAnnoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
