/*
 * Binds an ActFundDiagnoseDetail activity to its layout. The constructor assigns the web view and
 * the two header text views to the activity's fields. It then attaches debounced listeners that
 * call close, share and doSearch, and keeps those three clicked views in its own fields. unbind
 * nulls the activity's fields, detaches the listeners and refuses a second call.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActFundDiagnoseDetail_ViewBinding implements Unbinder {
  private ActFundDiagnoseDetail target;

  private View view2131296501;

  private View view2131296509;

  private View view2131296671;

  @UiThread
  public ActFundDiagnoseDetail_ViewBinding(ActFundDiagnoseDetail target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundDiagnoseDetail_ViewBinding(final ActFundDiagnoseDetail target, View source) {
    this.target = target;

    View view;
    // Only these three views become activity fields; the close, share and search views are looked
    // up just to attach listeners.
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
    // Clicks on the search view call doSearch, which opens the search screen in diagnosis mode.
    view = Utils.findRequiredView(source, R.id.search, "method 'doSearch'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFundDiagnoseDetail target = this.target;
    // A binding can be released once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_fundname = null;
    target.tv_fundcode = null;

    // Each stored view loses its listener and then its reference, so this object holds no views
    // afterwards.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
  }
}
