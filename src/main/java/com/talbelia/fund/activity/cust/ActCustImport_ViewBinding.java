/*
 * Connects ActCustImport's nickname, et_tel, et_lower and et_upper fields and its close and save
 * methods to views in its layout. The two-argument constructor looks up each view by id and sets
 * the fields. It stores the close and save views in the two View fields. unbind reverses this
 * once, nulling fields and detaching listeners. A second unbind call throws IllegalStateException.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActCustImport_ViewBinding implements Unbinder {
  private ActCustImport target;

  private View view7f0901f5;

  private View view7f090195;

  @UiThread
  public ActCustImport_ViewBinding(ActCustImport target) {
    // Uses the window's decor view as the search root, which only finds the ids once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCustImport_ViewBinding(final ActCustImport target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or has the wrong type, naming the field in
    // the message.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_lower = Utils.findRequiredViewAsType(source, R.id.et_lower, "field 'et_lower'", EditText.class);
    target.et_upper = Utils.findRequiredViewAsType(source, R.id.et_upper, "field 'et_upper'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view7f0901f5 = view;
    // Repeat taps arriving in quick succession are filtered, so save starts one addCust request
    // per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActCustImport target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.et_tel = null;
    target.et_lower = null;
    target.et_upper = null;

    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
  }
}
