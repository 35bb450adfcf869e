/*
 * Binds the announcement list screen. The list view is looked up once and serves both as the
 * activity's field and as the source of item clicks, which are forwarded to fundListClick. The
 * refresh layout and root container are filled as fields, and close gets a debouncing click
 * listener. unbind can run once: it nulls the fields, then removes the item and click listeners
 * from the views it kept.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActNewFundAnnouncement_ViewBinding implements Unbinder {
  private ActNewFundAnnouncement target;

  private View view2131296527;

  private View view2131296501;

  @UiThread
  public ActNewFundAnnouncement_ViewBinding(ActNewFundAnnouncement target) {
    // Binds against the window decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActNewFundAnnouncement_ViewBinding(final ActNewFundAnnouncement target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the item-click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.lv_new_fund_announcements, "field 'lv_new_fund_announcements' and method 'fundListClick'");
    // castView throws if the view found is not a ListView.
    target.lv_new_fund_announcements = Utils.castView(view, R.id.lv_new_fund_announcements, "field 'lv_new_fund_announcements'", ListView.class);
    // Item clicks get a plain OnItemClickListener with no debouncing, and all four arguments are
    // forwarded unchanged.
    view2131296527 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.fundListClick(p0, p1, p2, p3);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    // root is the container view, which the activity uses as the anchor for its snackbars.
    target.root = Utils.findRequiredView(source, R.id.container, "field 'root'");
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    // Only the close button is debounced in this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActNewFundAnnouncement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of working on views that are
    // already null.
    this.target = null;

    // Fields are nulled first; then the kept list view is cast back to an AdapterView so its item
    // listener can be cleared, and the close listener is removed.
    target.lv_new_fund_announcements = null;
    target.refreshlayout = null;
    target.root = null;

    ((AdapterView<?>) view2131296527).setOnItemClickListener(null);
    view2131296527 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
