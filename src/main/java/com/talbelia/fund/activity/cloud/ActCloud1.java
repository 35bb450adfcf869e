/*
 * Fetches the top-level cloud folders and shows them as CloudMenu rows. A row opens ActCloud2 when
 * it has children or ActCloud3 when it has files. Either way the row's name goes in "plateName"
 * and a JSON copy of that list goes in "json". The search screen and both child screens are
 * started with request code 273. When a screen returns with result 273, the folder list is fetched
 * again.
 */
package com.talbelia.fund.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.CloudMenu;
import com.talbelia.fund.retrofit.invoker.CloudInvoker;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.Cloud.CloudAdapter1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ActCloud1 extends BaseActivity {
    @BindView(R.id.listview) ListView listView;
    /**
     * datasource holds the raw rows from the last good response. currentMenus is built from it in
     * the same order, and the click handler reads it by list position.
     */
    private List<Map<String, Object>> datasource;
    private List<CloudMenu> currentMenus;
    CloudAdapter1 cloudAdapter1;

    @OnClick(R.id.iv_close) void close() {
        this.finish();
    }

    @OnClick(R.id.input) void goSearch() {
        startActivityForResult(new Intent(this, ActCloudSearch.class), 273);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloud_manager);
        ButterKnife.bind(this);
        initList();
    }

    private void initList() {
        CloudInvoker.getCloudList(new retrofit2.Callback<Map<String, Object>>() {

            // The data is replaced only when the body is non-null and its "code" passes
            // StringUtil.isResponseCodeOK. Otherwise the list on screen stays as it was. On
            // failure the error is only logged.
            @Override public void onResponse(Call<Map<String, Object>> call,
                Response<Map<String, Object>> response) {

                Map<String, Object> map = response.body();
                if (null != map && StringUtil.isResponseCodeOK(map.get("code"))) {
                    datasource = (List<Map<String, Object>>) map.get("rows");
                    initListAdapter();
                }
            }

            @Override public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("dev", "getCustList error");
            }
        }, null);
    }

    private void initListAdapter() {
        currentMenus = new ArrayList<>();
        for (Map<String, Object> objectMap : datasource) {
            // "id", "name" and "open" must be present, because toString() on a missing value
            // throws NullPointerException. A missing "parentId" goes through getValue and becomes
            // 0.
            long id = Long.parseLong(getValue(objectMap.get("id").toString()));
            CloudMenu cloudMenu =
                new CloudMenu(id, objectMap.get("name").toString(),
                    Long.parseLong(getValue(objectMap.get("parentId"))),
                    objectMap.get("open").toString(), (List<Map<String, Object>>) objectMap.get(
                    "children"), (List<Map<String, Object>>) objectMap.get("files"));
            currentMenus.add(cloudMenu);
        }
        // Each reload builds a new adapter and a new click listener over a new currentMenus list.
        cloudAdapter1 = new CloudAdapter1(this, currentMenus);
        listView.setAdapter(cloudAdapter1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Children win over files: a row with both opens ActCloud2. A row with neither
                // shows a toast and opens nothing.
                if (null != currentMenus.get(position).getChildren()
                    && currentMenus.get(position).getChildren().size() > 0) {
                    Intent intent = new Intent(ActCloud1.this, ActCloud2.class);
                    intent.putExtra("plateName", currentMenus.get(position).getName());
                    intent.putExtra("json", FastJsonTools.createJsonStr(currentMenus.get(position).getChildren()));
                    startActivityForResult(intent, 273);
                } else if (null != currentMenus.get(position).getFiles()
                    && currentMenus.get(position).getFiles().size() > 0) {
                    Intent intent = new Intent(ActCloud1.this, ActCloud3.class);
                    intent.putExtra("plateName", currentMenus.get(position).getName());
                    intent.putExtra("json", FastJsonTools.createJsonStr(currentMenus.get(position).getFiles()));
                    // 273 is also the result code ActCloud3 sets after a finished download
                    startActivityForResult(intent, 273);
                } else {
                    MyToast.toast("\u7a7a\u7684\u57ab\u677f\u54e6", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Both codes must be 273, so backing out of a child screen without a set result does not
     * trigger a refetch.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273
            && resultCode == 273) {
            initList();
        }
    }

    /**
     * Turns null into "0", so a row whose parentId is null gets parent 0. A value that is not a
     * number still throws NumberFormatException in Long.parseLong.
     */
    public String getValue(Object str) {
        if (str == null) {
            return "0";
        }
        return str.toString();
    }
}
