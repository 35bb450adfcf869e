/*
 * Connects ActCustDetail's annotated fields and handlers to its views. The constructor looks up
 * each required view in source, assigns the four view fields and attaches listeners that forward
 * text changes, item clicks, long clicks and button clicks to the activity's methods. Each view
 * that got a listener is kept so that unbind can detach it later. unbind works once; a second call
 * throws.
 */
package com.talbelia.fund.activity.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

public class ActCustDetail_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ActCustDetail target;

  private View view2131296386;

  /**
   * Kept so that unbind can remove this exact watcher from the text field.
   */
  private TextWatcher view2131296386TextWatcher;

  private View view2131296500;

  private View view2131296501;

  private View view2131296434;

  private View view2131296348;

  private View view2131296286;

  @UiThread
  public ActCustDetail_ViewBinding(ActCustDetail target) {
    // With no source view, the lookups search the activity's whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCustDetail_ViewBinding(final ActCustDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without this view fails here rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.et_custname, "field 'et_custname' and method 'custname_changed'");
    target.et_custname = Utils.castView(view, R.id.et_custname, "field 'et_custname'", AutoCompleteTextView.class);
    view2131296386 = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    view2131296386TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.custname_changed(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296386TextWatcher);
    // These two are plain fields with no listeners, so they are not kept for unbind.
    target.tx2 = Utils.findRequiredViewAsType(source, R.id.tx2, "field 'tx2'", TextView.class);
    target.icon_txt = Utils.findRequiredViewAsType(source, R.id.icon_txt, "field 'icon_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cust_share_list, "field 'cust_share_list', method 'onListItemClick', and method 'onItemLongClick'");
    target.cust_share_list = Utils.castView(view, R.id.cust_share_list, "field 'cust_share_list'", ListView.class);
    view2131296348 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListItemClick(parent, itemView, position, id);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        return target.onItemLongClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bell, "method 'bell'");
    view2131296500 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // bell once. The list item listeners above have no such guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bell();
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
    view = Utils.findRequiredView(source, R.id.go_to_report, "method 'goToReport'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fund, "method 'add_fund'");
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_fund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActCustDetail target = this.target;
    // Guards against a second unbind, since the target and stored views have already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views, so the guard above also rejects a second call.
    this.target = null;

    target.et_custname = null;
    target.tx2 = null;
    target.icon_txt = null;
    target.cust_share_list = null;

    ((TextView) view2131296386).removeTextChangedListener(view2131296386TextWatcher);
    // Listeners are detached as well as references dropped, so the views no longer call into the
    // activity.
    view2131296386TextWatcher = null;
    view2131296386 = null;
    ((AdapterView<?>) view2131296348).setOnItemClickListener(null);
    ((AdapterView<?>) view2131296348).setOnItemLongClickListener(null);
    view2131296348 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296286.setOnClickListener(null);
    view2131296286 = null;
  }
}
