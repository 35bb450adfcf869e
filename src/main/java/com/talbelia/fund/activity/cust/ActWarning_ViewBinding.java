/*
 * Binds ActWarning's list view field and its close button click, and undoes both in unbind. The
 * binding keeps the close view so that its listener can be removed after the activity's fields are
 * cleared.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActWarning_ViewBinding implements Unbinder {
  private ActWarning target;

  /**
   * The close view has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View view2131296501;

  @UiThread
  public ActWarning_ViewBinding(ActWarning target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActWarning_ViewBinding(final ActWarning target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ListView with this id.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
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
    ActWarning target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
