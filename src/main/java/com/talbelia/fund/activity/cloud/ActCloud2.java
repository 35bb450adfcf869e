/*
 * Shows one folder level that ActCloud1 passes as a JSON list in the "json" extra. The header
 * shows the "plateName" extra. Each entry becomes a CloudMenu row in CloudAdapter2. Any exception
 * while parsing or building the rows is logged, and no adapter is set.
 */
package com.talbelia.fund.activity.cloud;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.CloudMenu;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.view.Adapter.Cloud.CloudAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActCloud2 extends BaseActivity {

    @BindView(R.id.listview) ListView listView;
    @BindView(R.id.header_name) TextView tv_header_name;

    private List<Map<String, Object>> datasource;
    private List<Map<String, Object>> currentMenus;
    CloudAdapter2 cloudAdapter2;

    @OnClick(R.id.iv_close) void close() {
        this.finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloud_manager2);
        ButterKnife.bind(this);

        // Parsing, the header text and the adapter set-up share one try block, so a bad row stops
        // the whole screen from filling, not just that row.
        try {
            currentMenus =
                FastJsonTools.getObjListMap_object(getIntent().getStringExtra("json"));
            tv_header_name.setText(getIntent().getStringExtra("plateName"));
            initListAdapter();
        } catch (Exception e) {
            Logger.ee(e.getMessage());
        }
    }

    private void initListAdapter() {
        List<CloudMenu> cloudMenus = new ArrayList<>();
        // Here "id", "name", "parentId" and "open" are all required. toString() on a missing value
        // throws before getValue runs, and the catch in onCreate takes it.
        for (Map<String, Object> objectMap : currentMenus) {
            CloudMenu cloudMenu =
                new CloudMenu(Long.parseLong(getValue(objectMap.get("id").toString())),
                    objectMap.get("name").toString(),
                    Long.parseLong(getValue(objectMap.get("parentId").toString())),
                    objectMap.get("open").toString(), (List<Map<String, Object>>) objectMap.get(
                    "children"), (List<Map<String, Object>>) objectMap.get("files"));
            cloudMenus.add(cloudMenu);
        }
        cloudAdapter2 = new CloudAdapter2(this, cloudMenus);
        listView.setAdapter(cloudAdapter2);
    }

    /**
     * Returns the string as it is, and turns null into "". The calls above pass toString()
     * results, which are never null.
     */
    public String getValue(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
