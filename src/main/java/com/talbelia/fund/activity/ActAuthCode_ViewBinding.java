/*
 * Connects an ActAuthCode screen to its layout. The constructor looks up each required view under
 * a root and stores it in the screen's fields. It also routes taps on the back icon and on the
 * resend text to the screen's back() and sendAgain(). unbind() then clears those fields and
 * detaches both click listeners. The constructor must run after the screen's layout is set, and
 * unbind() may run only once per binding.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActAuthCode_ViewBinding implements Unbinder {
  /**
   * The bound screen; unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private ActAuthCode target;

  /**
   * The back and resend views are kept so that unbind() can still remove their click listeners
   * after the screen's fields have been cleared.
   */
  private View backView;

  private View sendCodeAgainView;

  @UiThread
  public ActAuthCode_ViewBinding(ActAuthCode target) {
    // Searches from the window's decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAuthCode_ViewBinding(final ActAuthCode target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout lacking any
    // of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code_again, "field 'tv_send_code_again' and method 'sendAgain'");
    target.tv_send_code_again = Utils.castView(view, R.id.tv_send_code_again, "field 'tv_send_code_again'", TextView.class);
    sendCodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAgain();
      }
    });
    target.et_inputcode_1 = Utils.findRequiredViewAsType(source, R.id.et_inputcode_1, "field 'et_inputcode_1'", TextView.class);
    target.et_inputcode_2 = Utils.findRequiredViewAsType(source, R.id.et_inputcode_2, "field 'et_inputcode_2'", TextView.class);
    target.et_inputcode_3 = Utils.findRequiredViewAsType(source, R.id.et_inputcode_3, "field 'et_inputcode_3'", TextView.class);
    target.et_inputcode_4 = Utils.findRequiredViewAsType(source, R.id.et_inputcode_4, "field 'et_inputcode_4'", TextView.class);
    target.et_inputPickupNum = Utils.findRequiredViewAsType(source, R.id.et_inputPickupNum, "field 'et_inputPickupNum'", EditText.class);
    target.snackbar = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'snackbar'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAuthCode target = this.target;
    // Throwing here makes a second unbind() fail at once instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tv_tip = null;
    target.tv_send_code_again = null;
    target.et_inputcode_1 = null;
    target.et_inputcode_2 = null;
    target.et_inputcode_3 = null;
    target.et_inputcode_4 = null;
    target.et_inputPickupNum = null;
    target.snackbar = null;

    backView.setOnClickListener(null);
    backView = null;
    sendCodeAgainView.setOnClickListener(null);
    sendCodeAgainView = null;
  }
}
