/*
 * Wires an ActTradeEdit screen's views and click handlers onto the activity and later tears that
 * wiring down. The constructor looks up each required view in the source tree, stores typed
 * references in the activity's fields and attaches debounced click listeners that call the
 * activity's handler methods. Five of those views are also kept here, so that unbind can detach
 * their listeners once it has cleared the activity's fields. unbind may run only once per binding.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActTradeEdit_ViewBinding implements Unbinder {
  private ActTradeEdit target;

  /**
   * Clickable views are kept here, not read back from the activity, so unbind can reach them even
   * after it has nulled the activity's fields. The close and save views are stored only here.
   */
  private View view2131296507;

  private View view2131296508;

  private View view2131296387;

  private View view2131296501;

  private View view2131296661;

  @UiThread
  public ActTradeEdit_ViewBinding(ActTradeEdit target) {
    // With no explicit source, the window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActTradeEdit_ViewBinding(final ActTradeEdit target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string only feeds that error
    // message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_round_select, "field 'iv_round_select' and method 'select_cash'");
    target.iv_round_select = Utils.castView(view, R.id.iv_round_select, "field 'iv_round_select'", ImageView.class);
    view2131296507 = view;
    // The debouncing listener ignores clicks that follow too quickly, so a double tap calls
    // select_cash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_cash();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_round_unselect, "field 'iv_round_unselect' and method 'select_put_again'");
    target.iv_round_unselect = Utils.castView(view, R.id.iv_round_unselect, "field 'iv_round_unselect'", ImageView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_put_again();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'chooseDate'");
    target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    // These four views get no click handling, so they are bound straight to typed fields and need
    // no entry of their own here.
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'et_amount'", EditText.class);
    target.et_fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'et_fee'", EditText.class);
    target.tv_fundname = Utils.findRequiredViewAsType(source, R.id.fundname, "field 'tv_fundname'", TextView.class);
    target.tv_fundcode = Utils.findRequiredViewAsType(source, R.id.fundcode, "field 'tv_fundcode'", TextView.class);
    // This view is only a click target. The activity gets no field for it, just the close
    // callback.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActTradeEdit target = this.target;
    // A second unbind finds target already null and throws rather than acting on stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_round_select = null;
    target.iv_round_unselect = null;
    target.et_date = null;
    target.et_amount = null;
    target.et_fee = null;
    target.tv_fundname = null;
    target.tv_fundcode = null;

    // Clearing the listeners drops the anonymous classes' captured reference to the activity.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
