/*
 * Runs a cloud-file search from the search button or the keyboard's search action. search()
 * refuses an empty keyword, then passes it to CloudInvoker.getCloudList. An OK reply is flattened
 * by collectGroups into one CloudMenu per board that holds files; that list replaces the adapter
 * and decides whether the empty tip shows. A failed call or a reply without an OK code only shows
 * a toast, leaving earlier results on screen.
 */
package com.talbelia.fund.activity.cloud;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.CloudMenu;
import com.talbelia.fund.retrofit.invoker.CloudInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.Cloud.CloudAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Searches the cloud files by name. The answer is the board tree holding only the matching files;
 * each board that holds some is shown as a group through CloudAdapter2, whose rows download and
 * open the files as ActCloud3 does, under the same board-named folder.
 */
public class ActCloudSearch extends BaseActivity {
    @BindView(R.id.et_keyword) EditText et_keyword;
    @BindView(R.id.listview) ListView listView;
    @BindView(R.id.empty_tip) TextView tv_empty_tip;

    @OnClick(R.id.iv_close) void close() {
        this.finish();
    }

    @OnClick(R.id.btn_search) void search() {
        // Trimming first means a keyword of only spaces counts as empty and is refused below.
        final String keyword = et_keyword.getText().toString().trim();
        if (keyword.equals("")) {
            MyToast.toast("请输入文件名", Toast.LENGTH_SHORT);
            return;
        }
        hideInputPanel();
        CloudInvoker.getCloudList(new retrofit2.Callback<Map<String, Object>>() {
            @Override public void onResponse(Call<Map<String, Object>> call,
                Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                // A null body, as Retrofit gives for an error status, takes the same failure toast
                // as a code that is not OK.
                if (null != map && StringUtil.isResponseCodeOK(map.get("code"))) {
                    // A fresh list each time, so groups from an earlier search never mix in.
                    List<CloudMenu> groups = new ArrayList<>();
                    // rows is the top level of the board tree; a missing rows key gives null,
                    // which collectGroups treats as no boards.
                    collectGroups((List<Map<String, Object>>) map.get("rows"), groups);
                    listView.setAdapter(new CloudAdapter2(ActCloudSearch.this, groups));
                    // Depends on the groups after the walk, so a tree whose boards all lack files
                    // also shows the tip.
                    tv_empty_tip.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    MyToast.toast("搜索失败", Toast.LENGTH_SHORT);
                }
            }

            @Override public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("dev", "getCloudList error");
                MyToast.toast("搜索失败", Toast.LENGTH_SHORT);
            }
        }, keyword);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloud_search);
        ButterKnife.bind(this);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // its default handling to the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Walks the board tree depth first and keeps every board that holds files, in tree order.
     */
    private void collectGroups(List<Map<String, Object>> boards, List<CloudMenu> groups) {
        // A board without a children list passes null here, which ends that branch of the walk.
        if (boards == null) {
            return;
        }
        for (Map<String, Object> board : boards) {
            List<Map<String, Object>> files = (List<Map<String, Object>>) board.get("files");
            List<Map<String, Object>> children = (List<Map<String, Object>>) board.get("children");
            // Boards without files are skipped but still walked, so a match deep in the tree is
            // found even when its parents hold none. Example: A with no files holding B with 2
            // files holding C with 1 file yields groups B then C.
            if (files != null && files.size() > 0) {
                groups.add(new CloudMenu(toLong(board.get("id")), String.valueOf(board.get("name")),
                    toLong(board.get("parentId")), String.valueOf(board.get("open")), children, files));
            }
            collectGroups(children, groups);
        }
    }

    private long toLong(Object value) {
        // Goes through the text form, so a missing key becomes "null" and a value written with a
        // fraction such as 3.0 makes parseLong throw NumberFormatException.
        return Long.parseLong(String.valueOf(value));
    }
}
