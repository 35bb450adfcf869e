/*
 * Looks up two EditText fields and a WebImageView of an ActGroupUserEdit under a root view, and
 * sends clicks on three views to its select_icon, close and submit methods. The constructor does
 * every lookup and attaches every listener at once, so a missing or mistyped view fails the whole
 * binding. unbind undoes this exactly once: it nulls the target's bound fields, detaches the three
 * listeners and throws if called again. The three View fields exist only so unbind can reach the
 * clicked views.
 */
package com.talbelia.fund.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;
import com.talbelia.fund.view.WebImageView;

public class ActGroupUserEdit_ViewBinding implements Unbinder {
  /**
   * Nulled first thing in unbind; a null here is how a repeated unbind is detected.
   */
  private ActGroupUserEdit target;

  private View view2131296685;

  private View view2131296501;

  private View view2131296731;

  @UiThread
  public ActGroupUserEdit_ViewBinding(ActGroupUserEdit target) {
    // The decor view is the search root, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActGroupUserEdit_ViewBinding(final ActGroupUserEdit target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_bankname = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'et_bankname'", EditText.class);
    // One lookup serves both the iv_select_icon field and the click listener, so the same view
    // instance gets both.
    view = Utils.findRequiredView(source, R.id.select_icon, "field 'iv_select_icon' and method 'select_icon'");
    target.iv_select_icon = Utils.castView(view, R.id.select_icon, "field 'iv_select_icon'", WebImageView.class);
    view2131296685 = view;
    // The anonymous listener captures target, so it must be removed in unbind or the view keeps
    // the activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select_icon();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActGroupUserEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_bankname = null;
    target.iv_select_icon = null;

    // Listeners are cleared before the references are dropped, because these fields are this
    // binding's only handles on the clicked views.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
  }
}
