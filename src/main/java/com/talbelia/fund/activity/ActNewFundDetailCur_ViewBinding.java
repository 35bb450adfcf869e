/*
 * Connects ActNewFundDetailCur's annotated fields and click handlers to the views in its layout,
 * and undoes that wiring on unbind. The constructor looks up each view by id and stores it in the
 * activity's field. It attaches click listeners that call addOrDelSelfFund, close or share, and
 * keeps the three clicked views here so unbind can detach them. unbind may run only once; after
 * it, the activity's view fields are null.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActNewFundDetailCur_ViewBinding implements Unbinder {
  private ActNewFundDetailCur target;

  private View pageAddClickView;

  private View closeView;

  private View shareView;

  @UiThread
  public ActNewFundDetailCur_ViewBinding(ActNewFundDetailCur target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActNewFundDetailCur_ViewBinding(final ActNewFundDetailCur target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks this id; the same
    // view serves as both the icon field and the click source.
    view = Utils.findRequiredView(source, R.id.page_add, "field 'page_add' and method 'addOrDelSelfFund'");
    target.page_add = Utils.castView(view, R.id.page_add, "field 'page_add'", ImageView.class);
    pageAddClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not send two add
    // or delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrDelSelfFund();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
    target.tv_fundcode = Utils.findRequiredViewAsType(source, R.id.fundcode, "field 'tv_fundcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActNewFundDetailCur target = this.target;
    // Because target is cleared first, a second unbind throws instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_add = null;
    target.webView = null;
    target.tv_fundname = null;
    target.tv_fundcode = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    pageAddClickView.setOnClickListener(null);
    pageAddClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
