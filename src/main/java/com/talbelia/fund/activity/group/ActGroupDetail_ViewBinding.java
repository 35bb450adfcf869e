/*
 * Connects ActGroupDetail's views and click handlers. The constructor looks up the web view, share
 * icon and title text by id, assigns them to the activity's fields, and wires the share and close
 * icons to share() and close(). unbind() reverses this and may be called only once.
 */
package com.talbelia.fund.activity.group;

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

public class ActGroupDetail_ViewBinding implements Unbinder {
  private ActGroupDetail target;

  private View view2131296509;

  private View view2131296501;

  @UiThread
  public ActGroupDetail_ViewBinding(ActGroupDetail target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActGroupDetail_ViewBinding(final ActGroupDetail target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131296509 = view;
    // Goes through a debouncing listener, so quick repeated taps don't each call share().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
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
    ActGroupDetail target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.iv_share = null;
    target.tv_title = null;

    // Listeners are removed so the views no longer hold the activity through their click handlers.
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
