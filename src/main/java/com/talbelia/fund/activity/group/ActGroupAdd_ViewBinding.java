/*
 * Binds ActGroupAdd's et_groupname field and its back and commit methods to the views found under
 * a source view, and reverses this in unbind. Each click passes through a
 * DebouncingOnClickListener before reaching the activity, so a quick second tap on commit is
 * dropped until the first has been handled. The two click views are kept so unbind can clear their
 * listeners; unbind works once and throws on a second call.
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

public class ActGroupAdd_ViewBinding implements Unbinder {
  private ActGroupAdd target;

  private View view2131296501;

  private View view2131296311;

  @UiThread
  public ActGroupAdd_ViewBinding(ActGroupAdd target) {
    // The decor view is the source, so setContentView must already have run for all three ids to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActGroupAdd_ViewBinding(final ActGroupAdd target, View source) {
    this.target = target;

    View view;
    target.et_groupname = Utils.findRequiredViewAsType(source, R.id.et_groupname, "field 'et_groupname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActGroupAdd target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_groupname = null;

    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
