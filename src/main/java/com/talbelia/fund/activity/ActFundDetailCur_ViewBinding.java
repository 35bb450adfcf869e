/*
 * Connects an ActFundDetailCur activity to its layout. The constructor looks up each view by id
 * inside the given root, stores the image, web and two text views in the activity's fields, and
 * wires the add, close and share views to addOrDelSelfFund, close and share. The clicked views are
 * also kept here so that unbind, which may run only once, can null the activity's fields and
 * detach those listeners.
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

public class ActFundDetailCur_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here marks the bindings as
   * already released.
   */
  private ActFundDetailCur target;

  /**
   * Held only so unbind can detach the page_add listener; the next two fields do the same for the
   * close and share views.
   */
  private View view2131296622;

  private View view2131296501;

  private View view2131296509;

  @UiThread
  public ActFundDetailCur_ViewBinding(ActFundDetailCur target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundDetailCur_ViewBinding(final ActFundDetailCur target, View source) {
    this.target = target;

    View view;
    // One view serves as both the page_add field and the add/remove click target; Butter Knife
    // puts this description in its exception if the id is not found.
    view = Utils.findRequiredView(source, R.id.page_add, "field 'page_add' and method 'addOrDelSelfFund'");
    target.page_add = Utils.castView(view, R.id.page_add, "field 'page_add'", ImageView.class);
    view2131296622 = view;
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
    ActFundDetailCur target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_add = null;
    target.webView = null;
    target.tv_fundname = null;
    target.tv_fundcode = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
