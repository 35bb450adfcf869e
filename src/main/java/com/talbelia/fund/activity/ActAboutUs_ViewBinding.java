/*
 * ButterKnife binding for ActAboutUs: the constructor finds the close and phone views, attaches
 * debounced click listeners that call close() and call(), and keeps each view so unbind() can
 * detach its listener. unbind() may run only once per binding.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActAboutUs_ViewBinding implements Unbinder {
  private ActAboutUs target;

  private View view2131296501;

  private View view2131296631;

  @UiThread
  public ActAboutUs_ViewBinding(ActAboutUs target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAboutUs_ViewBinding(final ActAboutUs target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'call'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAboutUs target = this.target;
    // A second unbind() finds target already null and throws instead of touching the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
  }
}
