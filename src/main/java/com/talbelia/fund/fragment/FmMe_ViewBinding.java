/*
 * Connects FmMe's annotated fields and click methods to the inflated layout. The constructor finds
 * each required view in source, stores it in the matching fragment field, and gives each clickable
 * view a debouncing listener that calls the fragment's handler. The clickable views are also kept
 * in fields of their own, so unbind can remove every listener and clear every fragment field. The
 * constructor runs once per bind, and unbind may run at most once afterwards.
 */
package com.talbelia.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class FmMe_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private FmMe target;

  /**
   * Each of these holds one clickable view found in the constructor, so unbind can remove its
   * listener later.
   */
  private View view2131296410;

  private View view2131296811;

  private View view2131296555;

  private View view2131296632;

  private View view2131296636;

  private View view2131296635;

  private View view2131296633;

  private View view2131296406;

  private View view2131296262;

  @UiThread
  public FmMe_ViewBinding(final FmMe target, View source) {
    this.target = target;

    View view;
    target.icon_img = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon_img'", ImageView.class);
    target.icon_txt = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'icon_txt'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.username, "field 'tv_username'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
    target.tv_mine_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mine_mobile, "field 'tv_mine_mobile'", TextView.class);
    target.tv_mine_email = Utils.findRequiredViewAsType(source, R.id.tv_mine_email, "field 'tv_mine_email'", TextView.class);
    target.tv_nickname_top = Utils.findRequiredViewAsType(source, R.id.nickname_top, "field 'tv_nickname_top'", TextView.class);
    // The one local view is reused for every click target, so each result is copied into its own
    // field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'goToFeedback'");
    view2131296410 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'call'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_go_to_edit, "method 'goToEdit'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEdit();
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
    FmMe target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops the fragment's references to the layout.
    target.icon_img = null;
    target.icon_txt = null;
    target.tv_username = null;
    target.bank = null;
    target.tv_mine_nickname = null;
    target.tv_mine_mobile = null;
    target.tv_mine_email = null;
    target.tv_nickname_top = null;

    // Each listener is removed before its view field is cleared, so a view that outlives the
    // binding can no longer call into the fragment.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296262.setOnClickListener(null);
    view2131296262 = null;
  }
}
