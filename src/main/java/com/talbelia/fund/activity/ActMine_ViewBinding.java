/*
 * Binds the ActMine profile screen in two steps. It fills six display fields on the activity, and
 * it attaches debouncing click listeners to nine views that call the activity's handlers. Each
 * clicked view is also stored in a field of this binding, so unbind can remove exactly those
 * listeners. unbind clears the target first, so it works once per construction and throws if
 * called again.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActMine_ViewBinding implements Unbinder {
  private ActMine target;

  /**
   * Nine view fields, one per click handler, exist so unbind can reach the views after the
   * constructor's local variable is gone.
   */
  private View view2131296811;

  private View view2131296632;

  private View view2131296501;

  private View view2131296636;

  private View view2131296635;

  private View view2131296633;

  private View view2131296555;

  private View view2131296406;

  private View view2131296262;

  @UiThread
  public ActMine_ViewBinding(ActMine target) {
    // Binds against the window decor view, so setContentView must already have run, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMine_ViewBinding(final ActMine target, View source) {
    this.target = target;

    View view;
    // root is bound as a plain View with no type check, unlike the TextView fields below.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
    target.tv_mine_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mine_mobile, "field 'tv_mine_mobile'", TextView.class);
    target.tv_mine_email = Utils.findRequiredViewAsType(source, R.id.tv_mine_email, "field 'tv_mine_email'", TextView.class);
    // The field tv_nickname_top is filled from the id nickname_top; the two names differ, so
    // renaming either side needs care.
    target.tv_nickname_top = Utils.findRequiredViewAsType(source, R.id.nickname_top, "field 'tv_nickname_top'", TextView.class);
    // From here on, every clickable view follows the same pattern: a required lookup whose message
    // names the handler, storage in a field, and a debouncing listener that forwards to a
    // no-argument method on the target.
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'call'");
    view2131296811 = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_bank, "method 'pick_bank'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick_bank();
      }
    });
    // iv_close is the same id the other screens use for their close button, and here it also calls
    // target.close.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_nickname, "method 'pick_nickname'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick_nickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_mobile, "method 'pick_mobile'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick_mobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_email, "method 'pick_email'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick_email();
      }
    });
    // The lyt_go_to_edit row opens editing through goToEdit and is bound like the other pickers.
    view = Utils.findRequiredView(source, R.id.lyt_go_to_edit, "method 'goToEdit'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exit_login'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'goToAboutUs'");
    view2131296262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAboutUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMine target = this.target;
    // A second unbind finds target already null and throws, because the clickable view fields
    // below are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Display fields are nulled on the activity so it stops holding views after unbinding.
    target.root = null;
    target.bank = null;
    target.tv_mine_nickname = null;
    target.tv_mine_mobile = null;
    target.tv_mine_email = null;
    target.tv_nickname_top = null;

    // Each listener is detached before its field is cleared; the order follows the binding order
    // and does not depend on the views themselves.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296262.setOnClickListener(null);
    view2131296262 = null;
  }
}
