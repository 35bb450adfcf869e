/*
 * Connects ActFundSearch's layout to its fields and handler methods, then undoes the connection on
 * unbind. The constructor finds each required view by id, type-checks it and stores it in the
 * activity. It attaches click listeners or a text watcher that call back into the activity. Views
 * that carry listeners are also kept here, so unbind can detach the same listeners without
 * searching again. Create one binding per activity and unbind it at most once; a second unbind
 * throws.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can release the views and listeners by
 * calling unbind().
 */
public class ActFundSearch_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ActFundSearch target;

  /**
   * Each of these holds a view that got a listener, so unbind can clear that listener even after
   * the target's fields are nulled.
   */
  private View txt1View;
  private View txt2View;
  private View txt3View;
  private View txt4View;
  private View txt5View;
  private View txt6View;
  private View fundcodeView;
  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than created inline.
   */
  private TextWatcher fundcodeTextWatcher;
  private View clearallView;
  private View cancelView;

  @UiThread
  public ActFundSearch_ViewBinding(ActFundSearch target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFundSearch_ViewBinding(final ActFundSearch target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any bound id
    // fails here at bind time rather than later with a null field.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    view = Utils.findRequiredView(source, R.id.txt1, "field 'txt1' and method 'clickTxt1'");
    // castView checks that the found view is a TextView and fails with the quoted field name if it
    // is not.
    target.txt1 = Utils.castView(view, R.id.txt1, "field 'txt1'", TextView.class);
    txt1View = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap normally
    // reaches clickTxt1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt1();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt2, "field 'txt2' and method 'clickTxt2'");
    target.txt2 = Utils.castView(view, R.id.txt2, "field 'txt2'", TextView.class);
    txt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt2();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt3, "field 'txt3' and method 'clickTxt3'");
    target.txt3 = Utils.castView(view, R.id.txt3, "field 'txt3'", TextView.class);
    txt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt3();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt4, "field 'txt4' and method 'clickTxt4'");
    target.txt4 = Utils.castView(view, R.id.txt4, "field 'txt4'", TextView.class);
    txt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt4();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt5, "field 'txt5' and method 'clickTxt5'");
    target.txt5 = Utils.castView(view, R.id.txt5, "field 'txt5'", TextView.class);
    txt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt5();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt6, "field 'txt6' and method 'clickTxt6'");
    target.txt6 = Utils.castView(view, R.id.txt6, "field 'txt6'", TextView.class);
    txt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTxt6();
      }
    });
    // The view id is fundcode but the target field is et_fundcode. The quoted strings carry the
    // field name and are used only in error messages.
    view = Utils.findRequiredView(source, R.id.fundcode, "field 'et_fundcode' and method 'fundcode_changed'");
    target.et_fundcode = Utils.castView(view, R.id.fundcode, "field 'et_fundcode'", AutoCompleteTextView.class);
    fundcodeView = view;
    // Only onTextChanged is forwarded, with its four arguments in order: text, start, replaced
    // count and new count. The before and after callbacks do nothing.
    fundcodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(fundcodeTextWatcher);
    // clearall and cancel have handler methods only and no field in the target, so they are stored
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.clearall, "method 'clearAll'");
    clearallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFundSearch target = this.target;
    // Guards against double unbind, which would otherwise fail on the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it stops holding layout views after unbind.
    target.view_1 = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
    target.et_fundcode = null;

    txt1View.setOnClickListener(null);
    txt1View = null;
    txt2View.setOnClickListener(null);
    txt2View = null;
    txt3View.setOnClickListener(null);
    txt3View = null;
    txt4View.setOnClickListener(null);
    txt4View = null;
    txt5View.setOnClickListener(null);
    txt5View = null;
    txt6View.setOnClickListener(null);
    txt6View = null;
    ((TextView) fundcodeView).removeTextChangedListener(fundcodeTextWatcher);
    fundcodeTextWatcher = null;
    fundcodeView = null;
    clearallView.setOnClickListener(null);
    clearallView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
