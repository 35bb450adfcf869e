/*
 * Shows the customer reminder list for an optional customer id and sets a result before closing.
 * onCreate reads the extras, then initData asks CustInvoker for the list and fills the ListView
 * when the callback returns. Whether rows open a detail screen depends on the "doclickevent"
 * extra.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.Utility;
import com.talbelia.fund.view.Adapter.WarningAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActWarning extends BaseActivity {

  @BindView(R.id.lv)
  ListView lv;
  private WarningAdapter adapter;
  private boolean isInitClick = false;
  private String custid;


  @OnClick(R.id.iv_close)
  void close() {
    // Both the close button and the back key finish with result code 1365 and an empty Intent, so
    // the caller sees the same result on either path.
    setResult(1365, new Intent());
    ActWarning.this.finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is handled here. Every other key goes to the base class.
    if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
    setResult(1365, new Intent());
    ActWarning.this.finish();
    return true;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_warning);
    ButterKnife.bind(this);

    try {
      custid = getIntent().getStringExtra("custid");
      // An empty custid extra is normalised to null before the request, so "" and a missing extra
      // are sent the same way.
      if ("".equals(custid)) custid = null;
      // Only the presence of the extra matters: any non-null value, even "", turns on item clicks.
      if (getIntent().getStringExtra("doclickevent") != null) {
        isInitClick = true;
      }
      initData();

    } catch (Exception e) {
      Logger.e("ActWarning", e.getMessage());
    }
  }

  private void initData() {
    CustInvoker.getCustRemindList(new Callback<Map<String, Object>>() {

      @Override
      public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        Map<String, Object> body = response.body();
        // A missing body or a non-OK code returns silently with no toast, and the notice flag is
        // not reset.
        if (body == null || !StringUtil.isResponseCodeOK(body.get("code"))) return;

        // rows is read as a list of maps. The click handler later pulls each row's "custid" string
        // by position.
        final List rows = (List) body.get("rows");
        adapter = new WarningAdapter(ActWarning.this, rows);
        lv.setAdapter(adapter);
        // The height is recomputed only after the adapter is set, because it is measured from the
        // adapter's children.
        Utility.setListViewHeightBasedOnChildren(lv);
        if (isInitClick) {
          lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              Intent i = new Intent(ActWarning.this, ActCustDetail.class);
              i.putExtra("custid", (String) ((Map) rows.get(position)).get("custid"));
              startActivity(i);
            }
          });
        }
        // The "sp_has_notice" preference is set to 0 only after a successful load.
        SharedPreferencesUtil.putInt("sp_has_notice", 0);

      }

      @Override
      public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        MyToast.toast("获取数据失败", Toast.LENGTH_SHORT);
      }
    }, custid);

  }
}
