/*
 * Connects ActDiagnosis to its layout. It fills red_point and lv, routes the list's long-press to
 * custListLongClick, and sends clicks on the bell, add and close views to bell, goToAdd and close.
 * It keeps each of those views so unbind can later detach its listener. The one-argument
 * constructor searches the activity's whole decor view.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActDiagnosis_ViewBinding implements Unbinder {
  private ActDiagnosis target;

  private View view2131296523;

  private View view2131296500;

  private View view2131296285;

  private View view2131296501;

  @UiThread
  public ActDiagnosis_ViewBinding(ActDiagnosis target) {
    // Searches the whole window, so setContentView must already have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDiagnosis_ViewBinding(final ActDiagnosis target, View source) {
    this.target = target;

    View view;
    // The Utils lookups fail with the quoted description when an id is missing or the view has the
    // wrong type.
    target.red_point = Utils.findRequiredViewAsType(source, R.id.ic_red_point, "field 'red_point'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'custListLongClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    view2131296523 = view;
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        return target.custListLongClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bell, "method 'bell'");
    view2131296500 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls bell once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bell();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cust, "method 'goToAdd'");
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDiagnosis target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.red_point = null;
    target.lv = null;

    ((AdapterView<?>) view2131296523).setOnItemLongClickListener(null);
    view2131296523 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
