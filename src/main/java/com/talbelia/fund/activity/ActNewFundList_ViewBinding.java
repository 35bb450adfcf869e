/*
 * Connects ActNewFundList's refresh layout, root view and WebView to its layout and routes both
 * close buttons to their handlers. unbind clears these fields and click listeners, and throws if
 * it is called a second time.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActNewFundList_ViewBinding implements Unbinder {
  private ActNewFundList target;

  private View closeView;

  private View closeOneView;

  @UiThread
  public ActNewFundList_ViewBinding(ActNewFundList target) {
    // Searches the window's decor view, so this needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActNewFundList_ViewBinding(final ActNewFundList target, View source) {
    this.target = target;

    View view;
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    // The root is looked up as a plain View with no cast, so any view type with this id fits.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The second close button gets its own listener and field, so unbind can detach both buttons.
    view = Utils.findRequiredView(source, R.id.iv_close1, "method 'close1'");
    closeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActNewFundList target = this.target;
    // Because target is cleared before the cleanup, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshlayout = null;
    target.root = null;
    target.webView = null;

    // Listeners are removed so the buttons stop referring to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    closeOneView.setOnClickListener(null);
    closeOneView = null;
  }
}
