/*
 * Lets the user reorder and delete entries of a self-selected fund list, then saves the new order
 * to the server. Rows arrive in the intent as a serialized list, and element 0 of each row is the
 * fund id; after every change the activity builds a new SelfFundListOrderAdapter over its data.
 * The adapter's isSelected array drives the select-all and delete buttons, and a Handler either
 * recounts selections (message 273) or moves a row to the top (message 546). upload() joins every
 * id in the current order and sends the result to one of two batch endpoints, chosen from the
 * intent action.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.SelfFundListOrderAdapter;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActOrderSelfFund extends BaseActivity {

    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.choose_all)
    TextView choose_all;

    @BindView(R.id.listview)
    DragSortListView dragSortListView;

    /**
     * Each inner list is one row, and index 0 holds the id that delete and upload join into their
     * requests.
     */
    private ArrayList<ArrayList<Object>> data;

    private SelfFundListOrderAdapter adapter;

    @OnClick(R.id.delete)
    void setDelete() {

        // count comes from the last 273 message, so when nothing is selected the list does not
        // change and no request is sent.
        if (count == 0) {

            return;
        }

        // The copy is shallow: the rows are shared and only the outer list is new, so data can be
        // replaced while the loops still read the old order against isSelected.
        ArrayList<ArrayList<Object>> oldData = (ArrayList<ArrayList<Object>>) data.clone();

        String ids = "";

        //拼接选中项的编号，以逗号分隔
        for (int a = 0; a < oldData.size(); a++) {

            // isSelected is indexed by position in the old list; for example, with rows A, B and C
            // and with A and C selected, ids becomes "A,C".
            if (adapter.isSelected[a]) {

                ids = ids + oldData.get(a).get(0);

                if (a != oldData.size() - 1) {
                    ids = ids + ",";
                }
            }
        }

        // The unselected rows become the new list in their original order.
        data = new ArrayList<>();

        // 记录剩下的。
        for (int a = 0; a < oldData.size(); a++) {

            if (!adapter.isSelected[a]) {

                data.add(oldData.get(a));
            }
        }


        // Both branches give the new list a fresh adapter and set the drop listener again, so
        // dragging keeps working on the shortened list.
        if (data.size() == 0) {

            adapter.isSelected = new boolean[data.size()];
            adapter = new SelfFundListOrderAdapter(this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);

        } else {

            adapter.isSelected = new boolean[data.size()];
            adapter = new SelfFundListOrderAdapter(this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);
        }

        // Sending 273 after the adapter swap makes the handler recount against the new adapter and
        // refresh the delete label and both colors.
        Message message = new Message();
        message.what = 273;
        message.setData(new Bundle());
        handler.sendMessage(message);

        // The rows are already removed on screen before this request goes out; on failure only a
        // toast appears, and the rows stay removed locally.
        FundInvoker.delFund(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                // A reply with no body or whose code is not OK is dropped silently, with no toast.
                if (response.body() == null || !StringUtil.isResponseCodeOK(response.body().get("code"))) {

                    return;
                }

                MyToast.toast("删除成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("devB", t.getMessage());
                MyToast.toast("删除失败", Toast.LENGTH_SHORT);
            }
        }, SharedPreferencesUtil.getString("token"), ids);
    }

    /**
     * Flips on every select-all tap and decides whether that tap marks every row or clears every
     * row.
     */
    private boolean isAllSelect = false;

    @OnClick(R.id.choose_all)
    void setChoose_all() {

        isAllSelect = !isAllSelect;

        if (isAllSelect) {

            choose_all.setTextColor(getResources().getColor(R.color.home_page_blue));

            for (int a = 0; a < adapter.isSelected.length; a++) {

                adapter.isSelected[a] = true;
            }

        } else {

            choose_all.setTextColor(getResources().getColor(R.color.gray));

            for (int a = 0; a < adapter.isSelected.length; a++) {

                adapter.isSelected[a] = false;
            }
        }

        // Redraws the rows so their check state matches the array just written.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.finish)
    void doFinish() {

        finish();
    }

    @OnClick(R.id.upload)
    void upload() {

        // With no rows there is nothing to save, so the screen closes without a request.
        if (data == null || data.size() == 0)
            finish();
        else {
            String ids = "";

            //按当前顺序拼接全部编号，以逗号分隔
            for (int a = 0; a < data.size(); a++) {

                // Every row is joined in its current on-screen order; for example, rows B, A and C
                // give "B,A,C".
                ids = ids + data.get(a).get(0);

                if (a != data.size() - 1) {
                    ids = ids + ",";
                }
            }

            // pageIx 0 saves through batchEdit and pageIx 1 through batchEditCur. Both close the
            // screen only on an OK reply, while a failure is only logged and the user stays on
            // this screen.
            if (pageIx == 0) {

                FundInvoker.batchEdit(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                        if (response.body() == null || !StringUtil.isResponseCodeOK(response.body().get("code"))) {

                            return;
                        }

                        MyToast.toast("提交成功", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        Logger.e("devB", t.getMessage());
                    }
                }, SharedPreferencesUtil.getString("token"), ids);

            } else if (pageIx == 1) {

                FundInvoker.batchEditCur(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                        if (response.body() == null || !StringUtil.isResponseCodeOK(response.body().get("code"))) {

                            return;
                        }

                        MyToast.toast("提交成功", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        Logger.e("devB", t.getMessage());
                    }
                }, SharedPreferencesUtil.getString("token"), ids);
            }
        }
    }

    /**
     * Holds the number of true entries in adapter.isSelected as last counted by message 273;
     * setDelete relies on it to skip an empty delete.
     */
    int count = 0;//选中的总数

    // 546：将某项置顶；273：勾选状态变化，重新统计
    private Handler handler = new Handler() {
        // A Handler built with no argument runs on the looper of the thread that constructs the
        // activity. For 546 the row at the given position is taken out and inserted first, so
        // position 2 of A, B, C gives C, A, B. Position 0 is already first, so it is skipped.
        public void handleMessage(Message msg) {

            if (msg.what == 546) {

                Bundle bundle = msg.getData();

                int position = bundle.getInt("position");

                if (position == 0)
                    return;

                ArrayList<Object> item = data.get(position);

                data.remove(position);

                data.add(0, item);

                adapter = new SelfFundListOrderAdapter(ActOrderSelfFund.this, data, handler);

                dragSortListView.setAdapter(adapter);

            } else if (msg.what == 273) {

                count = 0;

                // The count reads the current adapter's array, so it must run after any adapter
                // swap, as setDelete arranges by sending 273 last.
                for (boolean selected : adapter.isSelected) {

                    if (selected) {

                        count++;
                    }
                }

                Logger.e("devB", "count " + count + " size " + data.size());

                // Select-all turns blue only when every row is selected and at least one row
                // exists: 3 of 3 is blue, 2 of 3 is gray, and 0 of 0 is gray.
                if (count != data.size()) {

                    choose_all.setTextColor(getResources().getColor(R.color.gray));

                } else if (count != 0) {

                    choose_all.setTextColor(getResources().getColor(R.color.home_page_blue));

                } else {

                    choose_all.setTextColor(getResources().getColor(R.color.gray));
                }

                // Delete turns blue for any selection, and its label shows the count, as 删除(2) for
                // two rows.
                if (count > 0) {

                    delete.setTextColor(getResources().getColor(R.color.home_page_blue));

                } else {

                    delete.setTextColor(getResources().getColor(R.color.gray));
                }

                delete.setText("删除" + "(" + count + ")");
            }
        }
    };

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {

            // Removing first and then inserting places the row at its target index in the
            // shortened list; for example, moving from 0 to 2 in A, B, C gives B, C, A.
            if (from != to) {
                ArrayList<Object> item = data.get(from);
                data.remove(from);
                data.add(to, item);

                // A fresh adapter over the reordered list is what makes the new order appear on
                // screen.
                adapter = new SelfFundListOrderAdapter(ActOrderSelfFund.this, data, handler);

                dragSortListView.setAdapter(adapter);
            }
        }
    };

    /**
     * 0 for the "common" action and 1 for "curr"; any other action leaves the default of 0.
     */
    private int pageIx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_self_fund);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        try {

            // A null action throws here and, like a missing bundle, is only logged, so the list is
            // left without an adapter or drop listener.
            if (intent.getAction().equals("common")) {

                pageIx = 0;

            } else if (intent.getAction().equals("curr")) {

                pageIx = 1;
            }

            Bundle bundle = getIntent().getBundleExtra("data");
            // The deserialized list is used directly as data.
            data = (ArrayList<ArrayList<Object>>) bundle.getSerializable("list");

            adapter = new SelfFundListOrderAdapter(ActOrderSelfFund.this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);

        } catch (Exception e) {
            Logger.e("devB", e.getMessage());
        }
    }
}
