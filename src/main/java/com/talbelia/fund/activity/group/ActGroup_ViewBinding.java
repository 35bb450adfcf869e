/*
 * Binds the views an ActGroup needs (a refresh layout, four inputs or images, a WebView and two
 * layouts) from a root view, and sends clicks on five views to share, close, back, addGroup and
 * select_icon. The constructor performs all lookups and listener setup in one pass, and any
 * required view that is absent or of the wrong type aborts it. Each clicked view is also held in a
 * private field so that unbind can detach its listener later. unbind must be called at most once:
 * it clears the target reference first, nulls the nine bound fields on the activity, then removes
 * and drops the five listeners.
 */
package com.talbelia.fund.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.WebImageView;

public class ActGroup_ViewBinding implements Unbinder {
  /**
   * Doubles as the "already unbound" flag: unbind throws when it finds this null.
   */
  private ActGroup target;

  private View view2131296685;

  private View view2131296509;

  private View view2131296501;

  private View view2131296502;

  private View view2131296371;

  @UiThread
  public ActGroup_ViewBinding(ActGroup target) {
    // Searches from the window's decor view, so it works only after the activity's content view is
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActGroup_ViewBinding(final ActGroup target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing or not a
    // SwipeRefreshLayout, naming the field that failed.
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    // The view found here is both cast into iv_select_icon and given the select_icon listener, so
    // the field and the click source are the same instance.
    view = Utils.findRequiredView(source, R.id.select_icon, "field 'iv_select_icon' and method 'select_icon'");
    target.iv_select_icon = Utils.castView(view, R.id.select_icon, "field 'iv_select_icon'", WebImageView.class);
    view2131296685 = view;
    // The listener captures the final target, which is why unbind has to clear it; each click goes
    // through the debouncing base class before select_icon runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select_icon();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_bankname = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'et_bankname'", EditText.class);
    target.et_groupname = Utils.findRequiredViewAsType(source, R.id.et_groupname, "field 'et_groupname'", EditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly1, "field 'ly1'", PercentLinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly2, "field 'ly2'", PercentLinearLayout.class);
    // Like select_icon, iv_share is both stored on the activity and wired to share, so unbind
    // nulls the field and detaches the listener separately.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    // iv_close and iv_close1 are separate views: the first calls close, the second calls back, and
    // neither is stored as a field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close1, "method 'back'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    // The donext view triggers addGroup; only its listener is bound, not a field.
    view = Utils.findRequiredView(source, R.id.donext, "method 'addGroup'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a second unbind, even a nested one, throws
    // instead of nulling fields twice.
    this.target = null;

    target.refreshlayout = null;
    target.iv_select_icon = null;
    target.et_name = null;
    target.et_bankname = null;
    target.et_groupname = null;
    target.webView = null;
    target.ly1 = null;
    target.ly2 = null;
    target.iv_share = null;

    // Each listener is removed before its reference is dropped; dropping first would leave the
    // listener, and the activity it captures, attached to the view.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
