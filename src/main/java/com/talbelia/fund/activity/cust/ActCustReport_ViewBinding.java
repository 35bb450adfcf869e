/*
 * Connects ActCustReport's webView field and its close and share methods to views in its layout.
 * The constructor finds each view by id, sets the field and attaches debounced click listeners. It
 * keeps the two clicked views so unbind can detach them. unbind may run once: it nulls webView,
 * removes both listeners and throws IllegalStateException if called again.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActCustReport_ViewBinding implements Unbinder {
  private ActCustReport target;

  private View view7f0901f5;

  private View view7f0901fd;

  @UiThread
  public ActCustReport_ViewBinding(ActCustReport target) {
    // Searching the decor view needs the content view set first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCustReport_ViewBinding(final ActCustReport target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the webview id is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view7f0901fd = view;
    // Debouncing keeps a quick double tap from opening the share flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActCustReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later calls fail the null check above because target is cleared here.
    this.target = null;

    target.webView = null;

    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
  }
}
