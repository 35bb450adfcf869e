/*
 * Lists the trades of one fund for a customer and makes the ListView tall enough for every row.
 * The rows come from getCustTradedetailList, called with the custid and fundcode extras. The
 * adapter receives the rows, the fund name from the response's data map, custid and handler. A
 * message to handler, or a child result of 273, runs initData again, which builds a new adapter
 * from a fresh response.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.TradeDetailListAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActTradeDetailList extends BaseActivity {

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lv)
    ListView lv;
    private TradeDetailListAdapter adapter;
    /**
     * Both values come from the launching Intent and key every list request.
     */
    private String custid;
    private String fundcode;

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trade_detail_list);
        ButterKnife.bind(this);
        try {
            custid = getIntent().getStringExtra("custid");
            fundcode = getIntent().getStringExtra("fundcode");
        } catch (Exception e) {
            Logger.e("nana", e.getMessage());

        }
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 273) {
            initData();
        }
    }

    /**
     * Each successful response replaces the adapter and resizes the list. A null body or a non-OK
     * code changes nothing, and a network failure is only logged.
     */
    private void initData() {
        CustInvoker.getCustTradedetailList(new Callback<Map<String, Object>>() {

            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                if (null != result) {
                    if (StringUtil.isResponseCodeOK(result.get("code"))) {
                        // rows is cast to a list of maps, and data must be a map containing
                        // fundname.
                        adapter = new TradeDetailListAdapter(ActTradeDetailList.this, (List<Map<String, Object>>) result.get("rows"), fundcode,
                                (String) ((Map<String, Object>) result.get("data")).get("fundname"), custid, handler);
                        // The height is the row count × 205 dp, converted to pixels for the
                        // current screen. For example, 3 rows give 615 dp, which is 1230 px at
                        // density 2.0.
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((List<Map<String, Object>>) result.get("rows")).size() * 205,
                                getResources().getDisplayMetrics());//dp转像素
                        // This cast requires lv's layout params to be LinearLayout.LayoutParams.
                        // Writing them back with setLayoutParams applies the new height.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv.getLayoutParams();
                        params.height = height;//这里是你想动态赋给它的数值
                        lv.setLayoutParams(params);
                        lv.setAdapter(adapter);
                        // The tip becomes visible only after a successful load.
                        tip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", t.getMessage());

            }
        }, custid, fundcode);
    }

    /**
     * Any message triggers a full reload, whatever its what value.
     */
    private Handler handler = new Handler() {      //列表变动后刷新
        @Override
        public void handleMessage(Message msg) {
            initData();
        }
    };
}
