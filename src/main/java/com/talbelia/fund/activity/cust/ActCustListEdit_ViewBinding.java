/*
 * Connects ActCustListEdit's drag list and its select-all, delete, close and upload controls to
 * views in its layout. choose_all and delete are both fields and click targets, so each is found
 * once, cast to TextView and then given a listener. The list view is only stored, and close and
 * upload are kept only so their listeners can be removed. unbind, allowed once, nulls the three
 * target fields, detaches all four listeners and throws IllegalStateException on a second call.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;

public class ActCustListEdit_ViewBinding implements Unbinder {
  private ActCustListEdit target;

  private View view7f090045;

  private View view7f090069;

  private View view7f0901f5;

  private View view7f090250;

  @UiThread
  public ActCustListEdit_ViewBinding(ActCustListEdit target) {
    // The decor view contains these ids only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCustListEdit_ViewBinding(final ActCustListEdit target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the listview id is missing or is not a DragSortListView.
    target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'dragSortListView'", DragSortListView.class);
    // The description names both the field and the method, so a missing view's error mentions
    // both.
    view = Utils.findRequiredView(source, R.id.choose_all, "field 'choose_all' and method 'setChoose_all'");
    // castView checks the found view is a TextView and fails with the field name otherwise.
    target.choose_all = Utils.castView(view, R.id.choose_all, "field 'choose_all'", TextView.class);
    view7f090045 = view;
    // Debouncing drops quick repeat taps, so one burst of taps flips the select-all state once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChoose_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'setDelete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view7f090069 = view;
    // A debounced tap keeps a double tap from calling setDelete twice against the same selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Upload has no field, so its view is kept only in view7f090250 for unbind.
    view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActCustListEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of touching cleared views.
    this.target = null;

    target.dragSortListView = null;
    target.choose_all = null;
    target.delete = null;

    view7f090045.setOnClickListener(null);
    view7f090045 = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
  }
}
