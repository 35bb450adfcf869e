/*
 * Connects an ActCalResult screen to its layout: it looks up the web view into the screen's field
 * and routes taps on the close and share icons to close() and share(). unbind() clears the field
 * and detaches both listeners, and it throws if called a second time.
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

public class ActCalResult_ViewBinding implements Unbinder {
  private ActCalResult target;

  /**
   * This field and the next are held only so that unbind() can remove the click listeners from the
   * close and share icons.
   */
  private View view2131296501;

  private View view2131296509;

  @UiThread
  public ActCalResult_ViewBinding(ActCalResult target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCalResult_ViewBinding(final ActCalResult target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The description names only the method, because no field receives this view; it is used
    // solely to attach the listener.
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
    ActCalResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
