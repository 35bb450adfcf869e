/*
 * Shows a list of new fund announcements and opens the one the user taps. On creation it binds the
 * views and loads the list through initView, and a pull-to-refresh gesture calls initView again.
 * Each successful load rebuilds data and the adapter from the response's datas list. A tap passes
 * that row's id to the detail screen. Every load, successful or failed, attaches the swipe-aware
 * scroll listener and stops the refresh spinner.
 */
package com.talbelia.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.NewFundAnnouncement;
import com.talbelia.fund.retrofit.invoker.HomepageInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.utils.SwipeListViewOnScrollListener;
import com.talbelia.fund.view.Adapter.NewFundAnnouncementAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基金公告-列表
 */
public class ActNewFundAnnouncement extends BaseActivity {
    /**
     * Closing simply finishes the activity, which returns to the previous screen.
     */
    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }
    @BindView(R.id.container) View root;
    @BindView(R.id.lv_new_fund_announcements)
    ListView lv_new_fund_announcements;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;

    /**
     * The tap position i indexes data directly; this holds because data and the adapter are
     * replaced together in the success path.
     */
    @OnItemClick(R.id.lv_new_fund_announcements)
    void fundListClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, ActNewFundAnnouncementDetail.class);
        intent.putExtra("id", data.get(i).getId());
        startActivity(intent);
    }
    //adapter
    private NewFundAnnouncementAdapter newFundAnnouncementAdapter;

    /**
     * data stays null until the first successful load, so no rows can be tapped before then.
     */
    private List<NewFundAnnouncement> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_fund_announcement);
        ButterKnife.bind(this);
        // The first load runs here, and the same initView is used as the refresh handler below.
        initView();
        // Four spinner colors are taken from resources.
        refreshlayout.setColorSchemeColors(getResources().getColor(R.color.common_orange),getResources().getColor(R.color.green),
                getResources().getColor(R.color.home_page_blue),getResources().getColor(R.color.balance_item_red));
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });
    }

    private void initView(){
        // The numbers 1 and 10 are passed unchanged to HomepageInvoker.getNewFundList.
        HomepageInvoker.getNewFundList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                // Success needs both a non-null body and a code that StringUtil accepts; anything
                // else is sent to onFailure.
                if (response.body() != null && StringUtil.isResponseCodeOK(response.body().get("code"))) {
                    // A fresh list each load means a refresh replaces rows instead of appending
                    // duplicates; until the rows are replaced, data stays the list they show.
                    data = new ArrayList<>();
                    // Any parsing error (a missing key, whose toString throws, a non-numeric type,
                    // or a bad cast) ends the loop and is only logged; rows already parsed are
                    // still shown. For example, if the third item lacks title, only the first two
                    // appear.
                    try {
                        ArrayList<Map> arrayList = (ArrayList<Map>) response.body().get("datas");
                        for (Map item : arrayList) {
                            NewFundAnnouncement newFundAnnouncement = new NewFundAnnouncement(item.get("id").toString(), Integer.parseInt(item.get("type").toString()),
                                    item.get("datetime").toString(), item.get("title").toString());
                            data.add(newFundAnnouncement);
                        }
                    } catch (Exception e) {
                        Logger.i("appdebug",e.getMessage());
                    }
                    // A new adapter is built on each success, not updated in place.
                    newFundAnnouncementAdapter = new NewFundAnnouncementAdapter(ActNewFundAnnouncement.this, data);
                    lv_new_fund_announcements.setAdapter(newFundAnnouncementAdapter);
                    // The swipe-aware scroll listener is attached on every load.
                    lv_new_fund_announcements.setOnScrollListener(new SwipeListViewOnScrollListener(refreshlayout));
                    // Stopping the spinner here ends both the first load and any pull-to-refresh.
                    refreshlayout.setRefreshing(false);
                } else {
                    // The callback's own onFailure is called directly, so a bad code and a network
                    // error share one handling path.
                    onFailure(call, new Throwable(response.toString()));
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                SnackBarUtil.showSnackbarLongTime(root, "获取基金公告列表失败，请检查网络");
                Logger.i("appdebug",t.getMessage());
                //并且滚动停止
                lv_new_fund_announcements.setOnScrollListener(new SwipeListViewOnScrollListener(refreshlayout));
                refreshlayout.setRefreshing(false);
            }
        },1,10);
    }
}
