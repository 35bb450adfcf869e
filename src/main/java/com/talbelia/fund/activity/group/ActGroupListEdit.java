/*
 * Lets the user reorder and delete rows of a portfolio list and then submit the new order.
 * onCreate fetches the rows into data, a list of Gson maps, and builds a GroupListOrderAdapter
 * that also receives the handler; drags, moves to the top and deletions each rewrite data and then
 * attach a new adapter. Selection lives in the adapter's isSelected array, and count mirrors how
 * many flags are set after each 0x111 message. upload sends the ids in their current order and
 * closes with result 1365 on success, while close returns 0x121.
 */
package com.talbelia.fund.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.UserServiceInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.GroupListOrderAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActGroupListEdit extends BaseActivity {
    @BindView(R.id.listview)
    DragSortListView dragSortListView;
    @BindView(R.id.choose_all)
    TextView choose_all;
    @BindView(R.id.delete)
    TextView delete;
    /**
     * Rebuilt after every change to data; setDelete reads its isSelected flags by data index.
     */
    private GroupListOrderAdapter adapter;
    /**
     * Number of selected rows, recomputed only when the handler gets 0x111; setDelete does nothing
     * while it is 0.
     */
    private int count = 0;
    /**
     * Null until the list request succeeds; each row is a Gson LinkedTreeMap, and this class reads
     * its "id" and "custid".
     */
    private ArrayList<LinkedTreeMap<String, Object>> data;
    /**
     * Toggled by the choose-all label; it is not recalculated from count.
     */
    private boolean isAllSelect = false;

    /**
     * 退出
     */
    @OnClick(R.id.iv_close)
    void close() {
        // Returns result 0x121 with an empty intent, which differs from the 1365 sent after a
        // successful upload.
        setResult(0x121, new Intent());
        finish();

    }


    @OnClick(R.id.choose_all)
    void setChoose_all() {
        // Nothing to select before the list has loaded.
        if (adapter == null) {
            return;
        }
        // Sets every flag to the new state and recolours the label to match.
        isAllSelect = !isAllSelect;
        if (isAllSelect) {
            choose_all.setTextColor(getResources().getColor(R.color.home_page_blue));
            for (int i = 0; i < adapter.isSelected.length; i++) {
                adapter.isSelected[i] = true;
            }
        } else {
            choose_all.setTextColor(getResources().getColor(R.color.gray));
            for (int i = 0; i < adapter.isSelected.length; i++) {
                adapter.isSelected[i] = false;
            }
        }
        adapter.notifyDataSetChanged();


    }

    @OnClick(R.id.delete)
    void setDelete() {
        // With no selection there is nothing to delete; count comes from the last 0x111 message.
        if (count == 0) {
            return;
        }
        String customid = "";
        if (count != 0) {
            // Works from a shallow copy while data is replaced below; e.g. with three rows and
            // rows 0 and 2 selected, customid becomes "c0,c2" (the custid values of those rows)
            // and data keeps only row 1.
            ArrayList<LinkedTreeMap<String, Object>> oldData = ((ArrayList<LinkedTreeMap<String, Object>>) data.clone());
            for (int i = 0; i < oldData.size(); i++) {
                if (adapter.isSelected[i]) {
                    customid += oldData.get(i).get("custid");
                    if (i != oldData.size() - 1) {
                        customid += ",";
                    }
                }

            }

            data = new ArrayList<>();
            for (int i = 0; i < oldData.size(); i++) {
                if (adapter.isSelected[i] == false) {
                    data.add(oldData.get(i));
                }
            }


            // Either way, the list gets a new adapter over the remaining rows and the drop
            // listener is set again.
            if (data.size() == 0) {

                adapter.isSelected = new boolean[data.size()];
                adapter = new GroupListOrderAdapter(ActGroupListEdit.this, data, handler);
                dragSortListView.setAdapter(adapter);
                dragSortListView.setDropListener(onDrop);


            } else {
                adapter.isSelected = new boolean[data.size()];
                adapter = new GroupListOrderAdapter(ActGroupListEdit.this, data, handler);
                dragSortListView.setAdapter(adapter);
                dragSortListView.setDropListener(onDrop);

            }
            // 刷新选中数量和按钮颜色
            Message msg = new Message();
            // sendMessage only queues the message, so the recount runs on a later loop pass, after
            // the new adapter is attached.
            msg.what = 0x111;
            msg.setData(new Bundle());
            handler.sendMessage(msg);
        } else {
            return;
        }

    }


    @OnClick(R.id.upload)
    void upload() {
        // The list never loaded, so the screen closes without a request and without setting a
        // result.
        if (data == null) {
            this.finish();
            return;
        }
        List<String> ids = new ArrayList<>();
        // The ids are collected in the current on-screen order, so the request carries the new
        // sequence.
        for (int i = 0; i < data.size(); i++) {
            ids.add((String) data.get(i).get("id"));
        }
        UserServiceInvoker.doEditPortfolioList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> info = response.body();
                // A non-OK reply leaves the screen open with no message.
                if (info == null || !StringUtil.isResponseCodeOK(info.get("code"))) {
                    return;
                }
                MyToast.toast("提交成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                // Closes with result 1365 only after the server accepts the order.
                setResult(1365, intent);
                finish();
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                MyToast.toast("提交失败", Toast.LENGTH_SHORT);
                Logger.e("wzj", t.getMessage());
                return;
            }
        }, ids);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_list_edit);
        ButterKnife.bind(this);
        try {
            UserServiceInvoker.getPortfolioList(
                    new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                            Map<String, Object> info = response.body();
                            // On a non-OK code data stays null, so upload just closes, and
                            // select-all and delete do nothing.
                            if (info == null || !StringUtil.isResponseCodeOK(info.get("code"))) {
                                return;
                            }
                            // Gson maps JSON objects under a Map<String, Object> target to
                            // LinkedTreeMap and JSON arrays to ArrayList, and this cast relies on
                            // that.
                            data = (ArrayList<LinkedTreeMap<String, Object>>) info.get("rows");

                            adapter = new GroupListOrderAdapter(ActGroupListEdit.this, data, handler);
                            dragSortListView.setAdapter(adapter);
                            dragSortListView.setDropListener(onDrop);
                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            MyToast.toast("组合列表获取失败", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
            );
        } catch (Exception e) {
            Logger.e("nana", e.getMessage());
        }
    }

    /**
     * Created on the activity's main thread, so its messages run there and may touch views; it
     * handles two message kinds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x222) {
                // 将指定位置的条目移到第一位
                int position = msg.getData().getInt("position");
                // Position 0 is already first; otherwise, e.g., position 2 of [A,B,C] gives
                // [C,A,B].
                if (position == 0) {

                } else {
                    LinkedTreeMap<String, Object> item = data.get(position);
                    data.remove(position);
                    data.add(0, item);
                    adapter = new GroupListOrderAdapter(ActGroupListEdit.this, data, handler);
                    dragSortListView.setAdapter(adapter);
                }
            } else if (msg.what == 0x111) {
                count = 0;
                for (boolean selected : adapter.isSelected) {
                    if (selected) {
                        count++;
                    }
                }
                Logger.e("wzj", "count " + count + " size " + data.size());
                // Choose-all turns blue only when every row is selected and there is at least one
                // row; e.g. 3 of 3 is blue, 2 of 3 is gray, and 0 of 0 falls to the second branch
                // and is gray.
                if (count != data.size()) {
                    choose_all.setTextColor(getResources().getColor(R.color.gray));
                } else if (count == 0) {
                    choose_all.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    choose_all.setTextColor(getResources().getColor(R.color.home_page_blue));
                }
                if (count > 0) {
                    delete.setTextColor(getResources().getColor(R.color.home_page_blue));
                } else {
                    delete.setTextColor(getResources().getColor(R.color.gray));
                }
                // The delete label always shows the current count, e.g. 删除(2).
                delete.setText("删除(" + count + ")");
            }
        }
    };

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves one row; e.g. drop(0, 2) on [A,B,C,D] gives [B,C,A,D], because the removal
            // shifts later rows up before the insert.
            if (from != to) {
                LinkedTreeMap<String, Object> item = data.get(from);
                data.remove(from);
                data.add(to, item);
                adapter = new GroupListOrderAdapter(ActGroupListEdit.this, data, handler);
                dragSortListView.setAdapter(adapter);
            }
        }
    };

}
