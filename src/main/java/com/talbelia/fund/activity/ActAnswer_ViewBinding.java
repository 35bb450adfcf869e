package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * ButterKnife binding for ActAnswer: it fills the title, dots and WebView fields and attaches
 * debounced listeners that forward clicks on the dots and close icons to clickdots() and close().
 * Those fields are usable only between this constructor and unbind(), which nulls them and
 * detaches both listeners.
 */
public class ActAnswer_ViewBinding implements Unbinder {
  private ActAnswer target;

  private View view2131296503;

  private View view2131296501;

  @UiThread
  public ActAnswer_ViewBinding(ActAnswer target) {
    // Lookups start at the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAnswer_ViewBinding(final ActAnswer target, View source) {
    this.target = target;

    View view;
    // The dots view is looked up once and serves both as the image_dots field, cast to
    // LinearLayout, and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_dots, "field 'image_dots' and method 'clickdots'");
    target.image_dots = Utils.castView(view, R.id.iv_dots, "field 'image_dots'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickdots();
      }
    });
    target.header_name = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'header_name'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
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
    ActAnswer target = this.target;
    // Guards against a second unbind(); the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_dots = null;
    target.header_name = null;
    target.webView = null;

    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
