/*
 * Connects an ActMineEdit's views and click handlers when constructed, and disconnects them in
 * unbind. The constructor first looks up four display views into the target's fields. It then
 * finds four clickable views, keeps each one in a field, and gives each a debouncing listener that
 * calls the matching target method. unbind must follow one completed construction: it clears the
 * target first, so a second call throws, and then removes each listener and drops the kept views.
 */
package com.talbelia.fund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActMineEdit_ViewBinding implements Unbinder {
  private ActMineEdit target;

  /**
   * Each clickable view is kept only so unbind can detach its listener later.
   */
  private View view2131296634;

  private View view2131296636;

  private View view2131296635;

  private View view2131296501;

  @UiThread
  public ActMineEdit_ViewBinding(ActMineEdit target) {
    // Binds against the whole window decor view, so the activity's layout must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMineEdit_ViewBinding(final ActMineEdit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.icon_img = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'icon_img'", ImageView.class);
    target.icon_txt = Utils.findRequiredViewAsType(source, R.id.icon_txt, "field 'icon_txt'", TextView.class);
    target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
    target.tv_mine_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mine_mobile, "field 'tv_mine_mobile'", TextView.class);
    // The same local variable is reused for each clickable view, and the field assignment keeps a
    // lasting reference for unbind.
    view = Utils.findRequiredView(source, R.id.pick_icon, "method 'do_pick_icon'");
    view2131296634 = view;
    // The debouncing listener filters out rapid repeat clicks, so one tap burst runs do_pick_icon
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.do_pick_icon();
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
    // The close view shares the iv_close id used by the other screens' bindings.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMineEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the check above and throw,
    // instead of calling methods on view fields that are already null.
    this.target = null;

    target.icon_img = null;
    target.icon_txt = null;
    target.tv_mine_nickname = null;
    target.tv_mine_mobile = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener or, through it, the activity.
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
