/*
 * ButterKnife binding for ActFundTransfer. It finds the WebView and stores it in the activity's
 * field. It sends clicks on the close and tip views to close() and showTip(). unbind clears the
 * field and both listeners, and throws if it is called a second time.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActFundTransfer_ViewBinding implements Unbinder {
  private ActFundTransfer target;

  private View closeView;
  private View showTipView;

  @UiThread
  public ActFundTransfer_ViewBinding(ActFundTransfer target) {
    // The decor view as the root lets lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundTransfer_ViewBinding(final ActFundTransfer target, View source) {
    this.target = target;

    View view;
    // Looks up the view and checks its type in one call, failing at bind time if the id is missing
    // or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    // Kept only so unbind can remove the listener; the activity has no field for this view.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.showTip, "method 'showTip'");
    showTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFundTransfer target = this.target;
    // A second unbind throws here, before the already-nulled view fields below would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    showTipView.setOnClickListener(null);
    showTipView = null;
  }
}
