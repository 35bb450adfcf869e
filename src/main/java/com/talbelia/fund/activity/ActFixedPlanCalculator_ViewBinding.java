/*
 * Connects the fixed-plan calculator screen's views to its activity. The constructor looks up each
 * required view under a source view. It stores five of them in the activity's fields and attaches
 * listeners that forward text edits in three inputs and clicks on six controls to the activity's
 * methods. Each view that gets a listener is also kept here, together with its watcher where it
 * has one, so unbind() can detach exactly those listeners. unbind() then clears the activity's
 * fields and may run only once per binding.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActFixedPlanCalculator_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which uses it as a guard so a second unbind()
   * fails instead of clearing twice.
   */
  private ActFixedPlanCalculator target;

  private View view2131296291;

  /**
   * The exact watcher instance is kept because removeTextChangedListener only removes the object
   * that was added, so a new watcher could not detach this one.
   */
  private TextWatcher view2131296291TextWatcher;

  private View view2131296317;

  private TextWatcher view2131296317TextWatcher;

  private View view2131296508;

  private View view2131296727;

  private View view2131296382;

  private View view2131296312;

  private View view2131296315;

  private View view2131296507;

  private View view2131296426;

  private TextWatcher view2131296426TextWatcher;

  @UiThread
  public ActFixedPlanCalculator_ViewBinding(ActFixedPlanCalculator target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window; the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFixedPlanCalculator_ViewBinding(final ActFixedPlanCalculator target, View source) {
    this.target = target;

    View view;
    // The quoted description only names the binding in the error raised when the id is absent or
    // the view has the wrong type.
    target.tv_subday = Utils.findRequiredViewAsType(source, R.id.subday, "field 'tv_subday'", TextView.class);
    target.title_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'title_amount'", TextView.class);
    // This view backs both a field and a text handler, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.amount, "field 'et_amount' and method 'amount_changed'");
    target.et_amount = Utils.castView(view, R.id.amount, "field 'et_amount'", EditText.class);
    view2131296291 = view;
    // Only onTextChanged forwards anything, passing the text and its three position/length
    // arguments through unchanged; the other two callbacks are intentionally empty.
    view2131296291TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.amount_changed(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296291TextWatcher);
    view = Utils.findRequiredView(source, R.id.buyrate, "field 'et_buyrate' and method 'buyrate_changed'");
    target.et_buyrate = Utils.castView(view, R.id.buyrate, "field 'et_buyrate'", EditText.class);
    view2131296317 = view;
    view2131296317TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.buyrate_changed(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296317TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_round_unselect, "field 'iv_round_unselect' and method 'select_put_again'");
    target.iv_round_unselect = Utils.castView(view, R.id.iv_round_unselect, "field 'iv_round_unselect'", ImageView.class);
    view2131296508 = view;
    // DebouncingOnClickListener suppresses clicks that follow too quickly, so a rapid double tap
    // calls select_put_again once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_put_again();
      }
    });
    // This control has no field in the activity; the view is held here only so unbind() can remove
    // its click listener.
    view = Utils.findRequiredView(source, R.id.starttime, "method 'choose_starttime'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_starttime();
      }
    });
    view = Utils.findRequiredView(source, R.id.endtime, "method 'choose_endtime'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_endtime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dtflag, "method 'choose_dtflag'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_dtflag();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subday, "method 'choose_subday'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_subday();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_round_select, "method 'select_cash'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_cash();
      }
    });
    // No field is bound for fundcode, but the view is cast to TextView when the watcher is
    // attached, so the layout must give this id a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.fundcode, "method 'fundcode_changed'");
    view2131296426 = view;
    view2131296426TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.fundcode_changed(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296426TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFixedPlanCalculator target = this.target;
    // Fails on a second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.tv_subday = null;
    target.title_amount = null;
    target.et_amount = null;
    target.et_buyrate = null;
    target.iv_round_unselect = null;

    ((TextView) view2131296291).removeTextChangedListener(view2131296291TextWatcher);
    // Both the watcher and the view reference are dropped after removal so this binding keeps
    // nothing from the old layout.
    view2131296291TextWatcher = null;
    view2131296291 = null;
    ((TextView) view2131296317).removeTextChangedListener(view2131296317TextWatcher);
    view2131296317TextWatcher = null;
    view2131296317 = null;
    // Setting a null listener detaches the forwarding click handler, so later taps no longer reach
    // the unbound activity.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    ((TextView) view2131296426).removeTextChangedListener(view2131296426TextWatcher);
    view2131296426TextWatcher = null;
    view2131296426 = null;
  }
}
