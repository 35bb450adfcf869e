/*
 * Attaches ActGroupListEdit's views and clicks. The drag-sort list and the choose-all and delete
 * labels go into the activity's fields, and the choose-all, delete, close and upload views each
 * call the matching activity method through a debouncing listener. Each clickable view is kept in
 * its own field so that unbind() can detach it. unbind() clears the activity's fields and the
 * listeners, and it throws if called again.
 */
package com.talbelia.fund.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;

public class ActGroupListEdit_ViewBinding implements Unbinder {
  private ActGroupListEdit target;

  private View view2131296325;

  private View view2131296361;

  private View view2131296501;

  private View view2131296848;

  @UiThread
  public ActGroupListEdit_ViewBinding(ActGroupListEdit target) {
    // The root defaults to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActGroupListEdit_ViewBinding(final ActGroupListEdit target, View source) {
    this.target = target;

    View view;
    target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'dragSortListView'", DragSortListView.class);
    // choose_all is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.choose_all, "field 'choose_all' and method 'setChoose_all'");
    target.choose_all = Utils.castView(view, R.id.choose_all, "field 'choose_all'", TextView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChoose_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'setDelete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDelete();
      }
    });
    // Close and upload are only click targets; the activity has no field for either of them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActGroupListEdit target = this.target;
    // Guards against a second call after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragSortListView = null;
    target.choose_all = null;
    target.delete = null;

    // Each stored view drops its listener, which referenced the activity.
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
