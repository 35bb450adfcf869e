/*
 * Lets the user reorder, select and delete customers from a list passed in through the intent,
 * then upload the final order. onCreate reads that list and builds a CustListOrderAdapter over it,
 * handing the adapter handler. Drag-and-drop through onDrop and 0x222 messages to handler reorder
 * data and rebuild the adapter. Selection lives in adapter.isSelected, indexed like data; a 0x111
 * message recounts it into count and recolors the select-all and delete buttons. Delete shrinks
 * the list locally before calling CustInvoker.delCust. Upload sends every custid in display order
 * to CustInvoker.batchEdit.
 */
package com.talbelia.fund.activity.cust;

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
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.CustListOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客户自定义排序
 */
public class ActCustListEdit extends BaseActivity {
    /**
     * Rows as maps, each read for its "custid" by upload and delete; the list order is the order
     * uploaded.
     */
    private ArrayList<HashMap<String, Object>> data;
    private CustListOrderAdapter adapter;
    /**
     * Number of selected rows, recomputed only in the handler's 0x111 branch; setDelete does
     * nothing while it is 0.
     */
    private int count;
    /**
     * Select-all toggle state, flipped only by setChoose_all.
     */
    private boolean isAllSelect;
    @BindView(R.id.listview)
    DragSortListView dragSortListView;
    @BindView(R.id.choose_all)
    TextView choose_all;
    @BindView(R.id.delete)
    TextView delete;

    {
        count = 0;
        isAllSelect = false;
    }

    /**
     * Sets result 0x121 before closing, the same code upload and delete use.
     */
    @OnClick(R.id.iv_close)
    void close() {
        Intent intent = new Intent();
        setResult(0x121, intent);
        finish();
    }

    @OnClick(R.id.upload)
    void upload() {
        // With no rows there is nothing to send, so the screen closes with no request and no
        // result code.
        if (data == null || data.size() == 0) {
            finish();
            return;
        }
        // Joins every custid in current order with commas, e.g. rows with custid 7, 3 and 9 give
        // "7,3,9"; the last index gets no comma.
        String array = "";
        for (int i = 0; i < data.size(); i++) {
            array += data.get(i).get("custid");
            if (i != data.size() - 1) {
                array += ",";
            }
        }
        CustInvoker.batchEdit(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                // A null body or non-OK code is silent: no toast, and the screen stays open.
                if (result == null || !StringUtil.isResponseCodeOK(result.get("code"))) {
                    return;
                }
                MyToast.toast("提交成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                setResult(0x121, intent);
                finish();
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                MyToast.toast("提交失败", Toast.LENGTH_SHORT);
                Logger.e("wzj",t.getMessage());
            }
        }, array);
    }

    @OnClick(R.id.choose_all)
    void setChoose_all() {
        // Sets every entry of adapter.isSelected to the new state and recolors the button; count
        // and the delete label are not touched here.
        isAllSelect = !isAllSelect;
        if (isAllSelect) {
            choose_all.setTextColor(this.getResources().getColor(R.color.home_page_blue));
            for (int i = 0; i < adapter.isSelected.length; i++) {
                adapter.isSelected[i] = true;
            }
        } else {
            choose_all.setTextColor(this.getResources().getColor(R.color.gray));
            for (int i = 0; i < adapter.isSelected.length; i++) {
                adapter.isSelected[i] = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.delete)
    void setDelete() {
        if (count == 0)
            return;
        // ArrayList.clone is shallow: the same row maps, in a separate list whose indices still
        // match adapter.isSelected while data is rebuilt.
        ArrayList<HashMap<String, Object>> oldData = (ArrayList<HashMap<String, Object>>) data.clone();
        // Collects the custids of selected rows, comma-separated, in list order, for delCust.
        String array = "";
        for (int i = 0; i < oldData.size(); i++) {
            if (adapter.isSelected[i]) {
                array += oldData.get(i).get("custid");
                if (i != oldData.size() - 1) {
                    array += ",";
                }
            }
        }
        // Keeps the unselected rows in their old order; data is replaced with a new list, not
        // edited in place.
        data = new ArrayList<>();
        for (int i = 0; i < oldData.size(); i++) {
            if (!adapter.isSelected[i])
                data.add(oldData.get(i));
        }
        // Both branches rebuild the adapter over the shrunk list and attach onDrop again.
        if (data.size() == 0) {
            adapter.isSelected = new boolean[data.size()];
            adapter = new CustListOrderAdapter(this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);
        } else {
            adapter.isSelected = new boolean[data.size()];
            adapter = new CustListOrderAdapter(this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);
        }
        // Queues a 0x111 message so count, the button colors and the delete label are recomputed
        // from the new adapter.
        Message msg = new Message();
        msg.what = 0x111;
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        handler.sendMessage(msg);
        // Result 0x121 is set now, before delCust answers, so a later finish returns it whatever
        // the server replies.
        Intent intent = new Intent();
        setResult(0x121, intent);
        // The rows are already gone from the screen; a failed request only shows a toast and does
        // not bring them back.
        CustInvoker.delCust(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> result = response.body();
                if (result == null || !StringUtil.isResponseCodeOK(result.get("code"))){
                    return;
                }
                MyToast.toast("删除成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("wzj",t.getMessage());
                MyToast.toast("删除失败", Toast.LENGTH_SHORT);
            }
        }, array);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_list_edit);
        ButterKnife.bind(this);
        // A missing "data" bundle or "list" entry throws inside this try and is only logged,
        // leaving data and adapter null.
        try {
            Bundle bundle = getIntent().getBundleExtra("data");
            data = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("list");
            adapter = new CustListOrderAdapter(this, data, handler);
            dragSortListView.setAdapter(adapter);
            dragSortListView.setDropListener(onDrop);
        } catch (Exception e) {
            Logger.e("nana", e.getMessage());
        }
    }

    /**
     * Created during activity construction on the UI thread, so handleMessage runs there. Messages
     * reach it from setDelete and through the adapter it is passed to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x222) {
                // Moves the row at position to the top, e.g. [A,B,C] with position 2 becomes
                // [C,A,B]; position 0 is already first.
                int position = msg.getData().getInt("position");
                if (position == 0)
                    return;
                HashMap<String, Object> item = data.get(position);
                data.remove(position);
                data.add(0, item);
                // The adapter is rebuilt over the reordered list rather than notified.
                adapter = new CustListOrderAdapter(ActCustListEdit.this, data, handler);
                dragSortListView.setAdapter(adapter);
            } else if (msg.what == 0x111) {
                // Select-all turns blue only when every row is selected and there is at least one,
                // e.g. 3 of 3 is blue, while 2 of 3 or 0 of 0 is gray.
                count = 0;
                for (boolean selected : adapter.isSelected) {
                    if (selected)
                        count++;
                }
                Logger.e("wzj", "count " + count + " size " + data.size());
                if (count != data.size()) {
                    choose_all.setTextColor(ActCustListEdit.this.getResources().getColor(R.color.gray));
                } else {
                    if (count != 0)
                        choose_all.setTextColor(ActCustListEdit.this.getResources().getColor(R.color.home_page_blue));
                    else {
                        choose_all.setTextColor(ActCustListEdit.this.getResources().getColor(R.color.gray));
                    }
                }
                // Delete turns blue whenever count is above 0, and its label shows the count, e.g.
                // 删除(2).
                if (count > 0) {
                    delete.setTextColor(ActCustListEdit.this.getResources().getColor(R.color.home_page_blue));
                } else {
                    delete.setTextColor(ActCustListEdit.this.getResources().getColor(R.color.gray));
                }
                delete.setText("删除(" + count + ")");
            }

        }
    };


    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop onto the same index leaves data and the adapter untouched.
            if (from == to)
                return;
            // Remove-then-insert shifts later rows left before the insert, e.g. [A,B,C,D] with
            // from 0 and to 2 gives [B,C,A,D].
            HashMap<String, Object> item = data.get(from);
            data.remove(from);
            data.add(to, item);
            adapter = new CustListOrderAdapter(ActCustListEdit.this, data, handler);
            dragSortListView.setAdapter(adapter);
        }
    };


}
