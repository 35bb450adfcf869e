/*
 * Binds the announcement detail screen. It finds the required WebView and attaches debouncing
 * click listeners to close and share, keeping both views so unbind can detach them. unbind clears
 * the target first, so it works once and throws on a repeated call.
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

public class ActNewFundAnnouncementDetail_ViewBinding implements Unbinder {
  private ActNewFundAnnouncementDetail target;

  private View view2131296501;

  private View view2131296509;

  @UiThread
  public ActNewFundAnnouncementDetail_ViewBinding(ActNewFundAnnouncementDetail target) {
    // Uses the window decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActNewFundAnnouncementDetail_ViewBinding(final ActNewFundAnnouncementDetail target,
      View source) {
    this.target = target;

    View view;
    // A missing webview id, or a view that is not a WebView, makes this lookup throw.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The close and share views are looked up only for their listeners, not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    // Debouncing drops rapid repeat taps on close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view2131296509 = view;
    // Rapid repeat taps on share are filtered the same way, so one tap burst starts one share.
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
    ActNewFundAnnouncementDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException instead of a
    // NullPointerException on the cleared view fields.
    this.target = null;

    target.webView = null;

    // Both listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
