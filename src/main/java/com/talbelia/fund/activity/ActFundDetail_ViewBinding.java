/*
 * Binds an ActFundDetail activity to its views in the same way. The constructor finds each id
 * under the root view, fills the activity's page_add, webView, tv_fundname and tv_fundcode fields,
 * and routes clicks on the add, close and share views to addOrDelSelfFund, close and share. unbind
 * reverses this and can run only once per binding.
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

public class ActFundDetail_ViewBinding implements Unbinder {
  private ActFundDetail target;

  /**
   * Keeps the page_add view so its listener can be removed later; the close and share views are
   * stored in the two fields below.
   */
  private View view2131296622;

  private View view2131296501;

  private View view2131296509;

  @UiThread
  public ActFundDetail_ViewBinding(ActFundDetail target) {
    // Searches from the activity's decor view, so views anywhere in the set content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundDetail_ViewBinding(final ActFundDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.page_add, "field 'page_add' and method 'addOrDelSelfFund'");
    target.page_add = Utils.castView(view, R.id.page_add, "field 'page_add'", ImageView.class);
    view2131296622 = view;
    // DebouncingOnClickListener ignores repeat taps that come before it re-enables itself, so a
    // quick double tap calls addOrDelSelfFund once.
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
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view2131296509 = view;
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
    ActFundDetail target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_add = null;
    target.webView = null;
    target.tv_fundname = null;
    target.tv_fundcode = null;

    // The listeners are detached before the references are dropped.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
