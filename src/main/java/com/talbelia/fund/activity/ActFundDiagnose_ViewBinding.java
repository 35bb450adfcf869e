/*
 * Binds an ActFundDiagnose activity: its webView field is filled from the layout, and the
 * gotosearch and iv_close views get debounced listeners that call search and close. unbind nulls
 * the field, detaches both listeners and throws if called again.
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

public class ActFundDiagnose_ViewBinding implements Unbinder {
  private ActFundDiagnose target;

  /**
   * Holds the gotosearch view so unbind can detach its listener; the next field does the same for
   * the close view.
   */
  private View view2131296436;

  private View view2131296501;

  @UiThread
  public ActFundDiagnose_ViewBinding(ActFundDiagnose target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundDiagnose_ViewBinding(final ActFundDiagnose target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // findRequiredView throws with this description if the layout has no gotosearch id.
    view = Utils.findRequiredView(source, R.id.gotosearch, "method 'search'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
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
    ActFundDiagnose target = this.target;
    // target doubles as the "still bound" flag, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Listeners are removed before the view references are cleared.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
