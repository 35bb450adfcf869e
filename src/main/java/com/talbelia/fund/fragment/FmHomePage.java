/*
 * A fund app's home screen, shown as a support-library fragment. After inflating and binding its
 * views, it sends several Retrofit requests: announcements, new funds, major-event notices, a
 * barometer reading, the unread alert count and a version check. Each callback fills its own views
 * and keeps the rows it received in a field, and the click handlers read those fields later. Seven
 * function slots get their labels, images and taps from the items in iconsData, so that list must
 * be loaded before the slots are drawn or marked. Pull-to-refresh repeats four of the requests,
 * and onActivityResult reloads the slots or the alert state when the edit or alert screens return.
 */
package com.talbelia.fund.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActEditHomePageIcons;
import com.talbelia.fund.activity.ActFixedFund;
import com.talbelia.fund.activity.ActFundSearch;
import com.talbelia.fund.activity.ActInfo;
import com.talbelia.fund.activity.ActInfoDetail;
import com.talbelia.fund.activity.ActIntelligentNew;
import com.talbelia.fund.activity.ActNewFundList;
import com.talbelia.fund.activity.ActNewFundShow;
import com.talbelia.fund.activity.ActRanking;
import com.talbelia.fund.activity.ActValuationRanking;
import com.talbelia.fund.activity.barometer.ActBarometer;
import com.talbelia.fund.activity.cust.ActDiagnosis;
import com.talbelia.fund.activity.cust.ActWarning;
import com.talbelia.fund.activity.group.ActGroup;
import com.talbelia.fund.appframe.TalbeliaApplication;
import com.talbelia.fund.beans.NewFund;
import com.talbelia.fund.retrofit.invoker.FundInvoker;
import com.talbelia.fund.retrofit.invoker.HomepageInvoker;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.utils.IconsUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.HomePageInfoListAdapter;
import com.talbelia.fund.view.Adapter.HomepageNewFundListAdapter;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;
import com.talbelia.fund.view.NoticeView;
import com.talbelia.fund.view.PercentLinearLayout;
import com.talbelia.fund.view.UpdateDialog;
import com.talbelia.fund.view.VpSwipeRefreshLayout;
import com.talbelia.fund.view.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FmHomePage extends Fragment {

    /**
     * View with id main_root, found in the hosting activity rather than in this fragment's layout.
     * Every snackbar here uses it as its anchor.
     */
    private View root;
    /**
     * Label that pick_bank updates with the chosen bank's name.
     */
    private TextView choose_bank;
    /**
     * Rows from the last new-fund response. fundListClick reads fundcode, fundname and sharetitle
     * from the row at the tapped position.
     */
    private List<Map<String, String>> datas_newfund;
    private WheelViewDialog dialog;
    /**
     * list_banks and list_bankcodes run in parallel, so the name and code at the same index belong
     * to one bank.
     */
    private ArrayList<String> list_banks;
    private ArrayList<String> list_bankcodes;
    /**
     * Notice rows handed to the flipper by initNoticeBigEvent.
     */
    private List<Map<String, String>> datas;
    /**
     * Bank code, set on refresh from the saved preferences or from the bank picker.
     */
    private String trusteecode = null;
    private List<NewFund> data;
    private HomepageNewFundListAdapter homepageNewFundListAdapter;
    /**
     * Rows from the last announcement response. Item taps take each row's "id", and the two "more"
     * buttons open the list only when this holds at least one row.
     */
    private ArrayList<Map<String, Object>> announcements;
    private HomePageInfoListAdapter homePageInfoListAdapter;
    /**
     * Function items for the home slots. Only indexes 0 to 6 are read, so the list needs at least
     * seven entries.
     */
    private List<FunctionItem> iconsData;
    private PercentLinearLayout home_an1;
    private PercentLinearLayout home_an2;
    private PercentLinearLayout home_an3;
    private PercentLinearLayout home_an4;
    /**
     * Root of the inflated layout. The slot views, found by names built at runtime, are looked up
     * through it after onCreateView returns.
     */
    private View v;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fm_home_page, null);
        // Binding has to come before initViews, because that method and every callback use the
        // @BindView fields.
        ButterKnife.bind(this, v);
        // Created here so pick_bank can clear and refill them on each response.
        list_banks = new ArrayList<>();
        list_bankcodes = new ArrayList<>();

        initViews(v);
        initClick(v);
        initNewfundAnnouncement();
        initNewFunds();
        initNoticeBigEvent(v);
        // getIconsFromSP must run before initIconViewAndListener. Both that method and the
        // initYujin callback index into iconsData.
        getIconsFromSP();
        initIconViewAndListener();
        // getPackageInfo for the app's own package name is the only source of this exception. It
        // is printed, and the calls after it still run.
        try {
            checkNewVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initYujin();
        getBarometerIndex();
        return v;
    }

    /**
     * Requests the barometer reading. It parses "jjtz" from text, drops the fraction, and passes
     * the result to initBarometer with "begdate". For example, "3.0" becomes 3. A missing or
     * unparsable value leaves 0, which matches no case in initBarometer, so only the date labels
     * change.
     */
    private void getBarometerIndex() {
        FundInvoker.getFundQyb(new Callback<Map<String, Object>>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> body = response.body();
                // getContext is checked because initBarometer loads drawables through
                // getContext().getResources(). If the fragment has already left, the response is
                // dropped.
                if (body != null && getContext() != null && StringUtil.isResponseCodeOK(body.get("code"))) {
                    Map<String, Object> data = (Map<String, Object>) body.get("data");
                    int jjtz = 0;
                    try {
                        jjtz = (int) Double.parseDouble((String) data.get("jjtz"));
                    } catch (Exception e) {
                    }
                    String begdate = (String) data.get("begdate");
                    initBarometer(jjtz, begdate);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // A failed call is only logged, so the card keeps its earlier reading.
                Logger.ee(t.getMessage());
            }
        });
    }

    /**
     * Views of the barometer card: the date labels, three pictures, the background layout and two
     * lines of advice text, all filled by initBarometer.
     */
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.iv_barometer1)
    ImageView iv_barometer1;
    @BindView(R.id.iv_barometer2)
    ImageView iv_barometer2;
    @BindView(R.id.iv_barometer3)
    ImageView iv_barometer3;
    @BindView(R.id.lyt_barometer)
    LinearLayout lyt_barometer;
    @BindView(R.id.tv_bara_1)
    TextView tv_bara_1;
    @BindView(R.id.tv_bara_2)
    TextView tv_bara_2;

    /**
     * Takes the characters at positions 6–7 as the day and 4–5 as the month. For example,
     * "12340506" shows "06" and "/05". A null or shorter value throws, and the catch leaves both
     * labels as they were.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initBarometer(int status, String begdate) {

        try {
            tv_day.setText(begdate.substring(6, 8));
            tv_month.setText("/" + begdate.substring(4, 6));
        } catch (Exception e) {
        }
        // Only the current reading's picture shows; a status outside 1–4 keeps the views as they were.
        if (status >= 1 && status <= 4) {
            iv_barometer1.setVisibility(View.GONE);
            iv_barometer2.setVisibility(View.GONE);
            iv_barometer3.setVisibility(View.GONE);
        }
        // Cases 2 and 3 share the moon picture and background and differ only in their text. Case
        // 1 uses the sun and case 4 the stars.
        switch (status) {
            case 1:
                // The getDrawable overload that takes a theme needs API 21, which is why this
                // method and its callers carry @RequiresApi for Lollipop.
                lyt_barometer.setBackground(getContext().getResources().getDrawable(R.drawable.bg_sun_lyt, null));
                iv_barometer1.setVisibility(View.VISIBLE);
                iv_barometer1.setBackgroundResource(R.drawable.ic_qingyubiao_sun);
                tv_bara_1.setText("加仓");
                tv_bara_2.setText("趋势向上，估值较低");
                break;
            case 2:
                lyt_barometer.setBackground(getContext().getResources().getDrawable(R.drawable.bg_moon_lyt, null));
                iv_barometer2.setVisibility(View.VISIBLE);
                iv_barometer2.setBackgroundResource(R.drawable.ic_qingyubiao_moon);
                tv_bara_1.setText("观望; 注意止盈");
                tv_bara_2.setText("趋势向上，估值较高");
                break;
            case 3:
                lyt_barometer.setBackground(getContext().getResources().getDrawable(R.drawable.bg_moon_lyt, null));
                iv_barometer2.setVisibility(View.VISIBLE);
                iv_barometer2.setBackgroundResource(R.drawable.ic_qingyubiao_moon);
                tv_bara_1.setText("观望; 可定投加仓");
                tv_bara_2.setText("趋势向下，估值较低");
                break;
            case 4:
                lyt_barometer.setBackground(getContext().getResources().getDrawable(R.drawable.bg_star_lyt, null));
                iv_barometer3.setVisibility(View.VISIBLE);
                iv_barometer3.setBackgroundResource(R.drawable.ic_qingyubiao_stars);
                tv_bara_1.setText("减仓");
                tv_bara_2.setText("趋势向下，估值较高");
                break;
        }
    }

    /**
     * Looks for the slot labelled "预警" among the seven icons and shows the unread state on its red
     * dot. If no slot carries that label, ic_red_point8 shows the state instead. When the slot
     * exists and there are unread alerts, ic_red_point8 is hidden so the dot is not shown twice.
     * Once the screen is left (the fragment detached), nothing is marked.
     */
    private void initYujinIcon(boolean yujin) {
        if (getActivity() == null) {
            return;
        }
        boolean hasYujin = false;
        // Slot i uses the views named "lyt_(i+1)_tv" and "ic_red_point(i+1)". For example, i = 2
        // looks up "lyt_3_tv" and "ic_red_point3".
        for (int i = 0; i < 7; i++) {
            FunctionItem item = iconsData.get(i);
            int tv_field_id = getResources().getIdentifier("lyt_" + (i + 1) + "_tv", "id", getActivity().getPackageName());
            int ic_red_point_id = getResources().getIdentifier("ic_red_point" + (i + 1), "id", getActivity().getPackageName());
            TextView functionName = v.findViewById(tv_field_id);
            ImageView functionRedPoint = v.findViewById(ic_red_point_id);
            // The match uses the label currently shown, which initIconViewAndListener set from the
            // item's name, so a slot moved by the editor is still found.
            if (functionName.getText().equals("预警")) {
                hasYujin = true;
                if (yujin) {
                    functionRedPoint.setVisibility(View.VISIBLE);
                    ic_red_point8.setVisibility(View.INVISIBLE);
                } else {
                    functionRedPoint.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (!hasYujin) {
            if (yujin) {
                ic_red_point8.setVisibility(View.VISIBLE);
            } else {
                ic_red_point8.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Red dot on the eighth tile (lyt_8, the edit button). It stands in for the alert slot when no
     * shown slot carries the alert label.
     */
    @BindView(R.id.ic_red_point8)
    ImageView ic_red_point8;

    /**
     * Fetches the unread alert count. It marks the slots through initYujinIcon and stores the
     * count under "sp_has_notice" in both branches, so a zero count also overwrites the saved
     * value. A failed call changes nothing.
     */
    private void initYujin() {
        MineInvoker.getCustRemindUnread(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> responses = response.body();
                if (responses != null && StringUtil.isResponseCodeOK(responses.get("code"))) {
                    Map<String, Object> data = (Map<String, Object>) responses.get("data");
                    // Gson turns JSON numbers in an untyped map into Double, so the value is cast
                    // and then truncated. For example, 2.0 becomes 2, which counts as unread.
                    int count = ((Double) data.get("count")).intValue();
                    if (count > 0) {
                        //有未读预警消息
                        initYujinIcon(true);
                        SharedPreferencesUtil.putInt("sp_has_notice", count);
                    } else {
                        //无未读预警消息
                        initYujinIcon(false);
                        SharedPreferencesUtil.putInt("sp_has_notice", count);
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the installed version name to the server. If the reply asks for an update, the dialog
     * is shown at most once in any 24-hour window, tracked by the "last_time_show_version"
     * preference.
     */
    private void checkNewVersion() throws PackageManager.NameNotFoundException {
        String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        HomepageInvoker.hasNewVersion(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> responses = response.body();
                if (responses != null && StringUtil.isResponseCodeOK(responses.get("code"))) {
                    Map<String, Object> data = (Map<String, Object>) responses.get("data");
                    // Only an "update" value of 1 offers the new version, and only while the screen
                    // is still there; every other value is ignored.
                    int update = ((Double) data.get("update")).intValue();

                    if (update == 1 && getActivity() != null) {
                        long last_time_show_version = SharedPreferencesUtil.getLong("last_time_show_version");
                        // The code treats -1 as never shown. The window is 1000 × 24 × 60 × 60 =
                        // 86,400,000 ms. For example, a dialog shown 20 hours earlier gives
                        // 72,000,000 ms, which is not greater, so nothing is shown.
                        if (last_time_show_version == -1 || System.currentTimeMillis() - last_time_show_version > 1000L * 24 * 60 * 60) {
                            new UpdateDialog(getActivity(), (String) data.get("version"), (String) data.get("remark")).showDialog();
                            // The time is saved only after the dialog is shown, so a reply with no
                            // update never restarts the window.
                            SharedPreferencesUtil.putLong("last_time_show_version", System.currentTimeMillis());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {

            }
        }, versionName);
    }

    /**
     * Finds the snackbar anchor in the activity and sets the four spinner colours. The refresh
     * listener registered here repeats the requests.
     */
    private void initViews(View v) {
        root = getActivity().findViewById(R.id.main_root);
        refreshlayout.setColorSchemeColors(getResources().getColor(R.color.common_orange), getResources().getColor(R.color.green), getResources().getColor(R.color.home_page_blue), getResources().getColor(R.color.balance_item_red));

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // trusteecode is replaced only when both a bank name and a bank code are saved.
                // Otherwise it keeps its last value.
                if (SharedPreferencesUtil.getString("sp_user_bank_name") != null && SharedPreferencesUtil.getString("sp_user_bank_code") != null) {
                    trusteecode = SharedPreferencesUtil.getString("sp_user_bank_code");
                }

                // A refresh repeats the announcement, notice, new-fund and barometer requests, but
                // not the alert count or the version check. Only the announcement callback calls
                // setRefreshing(false), so the spinner stops when that request finishes.
                initNewfundAnnouncement();
                initNoticeBigEvent(v);
                initNewFunds();
                getBarometerIndex();
                // Shown right away, before any of the four responses has arrived.
                SnackBarUtil.showSnackbarShortTime(root, "刷新成功");

            }
        });
    }

    /**
     * Loads the major-event notices into the NoticeView. The view gets noticeHandler so taps can
     * open an announcement. Flipping starts and is then stopped when there are fewer than three
     * rows; for example, two rows stay still. Any exception, such as a null body or an unexpected
     * row type, is caught and reported with a snackbar.
     */
    private void initNoticeBigEvent(View v) {
        HomepageInvoker.getHomeInfoListEvent(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    Map<String, Object> responses = response.body();
                    if (StringUtil.isResponseCodeOK(responses.get("code"))) {
                        datas = (List<Map<String, String>>) responses.get("rows");
                        NoticeView flipper = v.findViewById(R.id.fipper);
                        flipper.setHandler(noticeHandler);
                        flipper.addNotice(datas);
                        flipper.startFlipping();
                        // datas here is the list just received, so the check uses the current
                        // response rather than an older one.
                        if (datas.size() < 3) {
                            flipper.stopFlipping();
                        }
                    } else {
                        SnackBarUtil.showSnackbarShortTime(root, "获取重大事件失败,errorcode=" + responses.get("code"));
                    }

                } catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root, "获取重大事件失败");

                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("devlog", "获取重大事件失败");
            }
        });
    }
    //功能：绑定过程，初始化基金列表，获取数据

    @BindView(R.id.newfund_list)
    ListView newfund_list;
    @BindView(R.id.infos_list)
    ListView infos_list;
    @BindView(R.id.empty_info_tip)
    TextView empty_info_tip;
    /**
     * Pull-to-refresh container whose listener is set in initViews.
     */
    @BindView(R.id.refreshlayout)
    VpSwipeRefreshLayout refreshlayout;

    /**
     * Loads the new-fund list and fixes the list's height at 75 dp per row. For example, 4 rows
     * give 300 dp, which is 900 px at density 3. A null body throws at responses.get, and the
     * catch shows the generic failure snackbar.
     */
    private void initNewFunds() {
        HomepageInvoker.getHomeNewFundList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {

                    Map<String, Object> responses = response.body();
                    if (StringUtil.isResponseCodeOK(responses.get("code"))) {

                        datas_newfund = (List<Map<String, String>>) responses.get("rows");
                        Logger.e("devlog", datas_newfund.size() + "");
                        // The adapter is built on the application context and on the same list
                        // that fundListClick indexes, so adapter positions match its rows.
                        homepageNewFundListAdapter = new HomepageNewFundListAdapter(TalbeliaApplication.getContext(), datas_newfund);
                        newfund_list.setAdapter(homepageNewFundListAdapter);
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75 * datas_newfund.size(), getResources().getDisplayMetrics());
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) newfund_list.getLayoutParams();
                        linearParams.height = px;
                        newfund_list.setLayoutParams(linearParams);

                    } else {
                        SnackBarUtil.showSnackbarShortTime(root, "获取新基金失败,errorcode=" + responses.get("code"));
                    }

                } catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root, "获取新基金失败");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("devlog", "获取新基金失败");
            }
        });
    }

    /**
     * Loads the announcement list and passes null as the second argument. Missing or empty rows
     * show the empty tip and hide the list. Every path, including the early return, an exception
     * and a network failure, stops the refresh spinner.
     */
    private void initNewfundAnnouncement() {
        HomepageInvoker.getHomeInfoList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {
                    Map<String, Object> responses = response.body();
                    if (responses != null && StringUtil.isResponseCodeOK(responses.get("code"))) {
                        // The rows are read from response.body() again, which is the same map
                        // already held in responses.
                        announcements = (ArrayList<Map<String, Object>>) response.body().get("rows");
                        empty_info_tip.setVisibility(View.GONE);
                        infos_list.setVisibility(View.VISIBLE);
                        if (announcements == null || announcements.size() <= 0) {
                            empty_info_tip.setVisibility(View.VISIBLE);
                            infos_list.setVisibility(View.GONE);
                            refreshlayout.setRefreshing(false);
                            return;
                        }
                        homePageInfoListAdapter = new HomePageInfoListAdapter(getActivity(), announcements);
                        // Height is 45 dp per row. For example, 5 rows give 225 dp before the
                        // density conversion.
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45 * announcements.size(), getResources().getDisplayMetrics());
                        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) infos_list.getLayoutParams();
                        linearParams.height = px;
                        infos_list.setLayoutParams(linearParams);
                        infos_list.setAdapter(homePageInfoListAdapter);
                        infos_list.setOnItemClickListener(new ListView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reads the announcements field when the tap happens, so a later
                                // refresh that replaces the list changes which ids are opened.
                                goToAnno((String) announcements.get(position).get("id"));
                            }
                        });
                    }
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    refreshlayout.setRefreshing(false);
                    Logger.e("devlog", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                refreshlayout.setRefreshing(false);
                SnackBarUtil.showSnackbarShortTime(root, "获取基金公告失败，请检查网络");
                empty_info_tip.setVisibility(View.VISIBLE);
                Logger.e("devlog", "获取基金公告失败");
            }
        }, null);
    }

    /**
     * Returns the text unchanged, or "最新" when it is null or empty.
     */
    private String getLabelTxt(String txt) {
        if (txt != null && !txt.equals("")) {
            return txt;
        }
        return "最新";
    }

    // opens the announcement whose id the notice flipper sends
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 0x999 are acted on. The id travels in the message Bundle
            // under "id".
            if (msg.what == 0x999) {
                Bundle data = msg.getData();
                goToAnno(data.getString("id"));
            }
        }

    };

    private void initClick(View v) {

    }

    /**
     * Fetches the bank list. Each entry holds a code at index 0 and a name at index 1. Picking
     * index n shows name n, stores code n in trusteecode and reloads the new funds.
     */
    void pick_bank() {
        MineInvoker.getBankList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                try {

                    Map<String, Object> responses = response.body();

                    if (StringUtil.isResponseCodeOK(responses.get("code"))) {
                        List<ArrayList<String>> list_response = (List<ArrayList<String>>) responses.get("datas");
                        // Cleared first so calling this more than once does not append duplicate
                        // banks or shift names away from their codes.
                        list_banks.clear();
                        list_bankcodes.clear();
                        for (ArrayList<String> bank : list_response) {

                            list_banks.add(bank.get(1));
                            list_bankcodes.add(bank.get(0));
                        }

                        dialog = new WheelViewDialog<String>(getActivity(), new WheelViewDialog.OnWheelViewClick() {

                            @Override
                            public void onClick(View view, int index) {
                                choose_bank.setText(list_banks.get(index));
                                trusteecode = list_bankcodes.get(index);
                                initNewFunds();
                            }
                        }, list_banks, "银行");
                    } else {
                        SnackBarUtil.showSnackbarShortTime(root, "获取信息失败,errorcode=" + responses.get("code"));
                    }

                } catch (Exception e) {
                    SnackBarUtil.showSnackbarShortTime(root, "获取信息失败");
                }

            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                SnackBarUtil.showSnackbarShortTime(root, "获取信息失败");
                Logger.e("devlog", t.getMessage());
            }

        });
    }

    /**
     * Opens the announcement detail screen and passes the id under the "id" extra.
     */
    private void goToAnno(String anno_id) {
        Intent intent = new Intent(getActivity(), ActInfoDetail.class);
        intent.putExtra("id", anno_id);
        startActivity(intent);
    }

    /**
     * The position is used directly as an index into datas_newfund, which is the list the adapter
     * was built from.
     */
    @OnItemClick(R.id.newfund_list)
    void fundListClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e("devlog", datas_newfund.toString());
        Intent intent = new Intent(getActivity(), ActNewFundShow.class);
        intent.putExtra("fundcode", datas_newfund.get(position).get("fundcode"));
        intent.putExtra("fundname", datas_newfund.get(position).get("fundname"));
        intent.putExtra("sharetitle", datas_newfund.get(position).get("sharetitle"));
        startActivity(intent);
    }

    void goToFixedFund() {
        startActivity(new Intent(getActivity(), ActFixedFund.class));
    }

    /**
     * Started through the activity rather than the fragment, so no result comes back to
     * onActivityResult. None is expected here.
     */
    void goToIntelligentNew() {

        getActivity().startActivity(new Intent(getActivity(), ActIntelligentNew.class));
    }

    void goToValuationRanking() {
        startActivity(new Intent(getActivity(), ActValuationRanking.class));
    }

    void goToRanking() {
        getActivity().startActivity(new Intent(getActivity(), ActRanking.class));
    }

    void go_my_group() {
        startActivity(new Intent(getActivity(), ActGroup.class));
    }

    void goToDiagnosis() {
        startActivity(new Intent(getActivity(), ActDiagnosis.class));
    }

    @OnClick(R.id.lyt_barometer)
    void goToBarometer() {
        Intent intent = new Intent(getActivity(), ActBarometer.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.search)
    void goToSearchFund() {
        startActivity(new Intent(getActivity(), ActFundSearch.class));
    }

    @OnClick(R.id.more_fund)
    void more_fund() {
        startActivity(new Intent(getActivity(), ActNewFundList.class));
    }

    /**
     * Opens the icon editor with request code 2450. onActivityResult reloads the slots only when
     * the editor answers with result 2449.
     */
    @OnClick(R.id.lyt_8)
    void edit_more() {
        startActivityForResult(new Intent(getActivity(), ActEditHomePageIcons.class), 2450);
    }

    /**
     * Both "more" controls open the full list only after at least one announcement has loaded.
     * Otherwise a tap does nothing.
     */
    @OnClick(R.id.more_anno_iv)
    void more_anno_tv() {
        if (announcements != null && announcements.size() > 0) {
            startActivity(new Intent(getActivity(), ActInfo.class));
        }
    }

    @OnClick(R.id.more_anno)
    void more_anno() {
        if (announcements != null && announcements.size() > 0) {
            startActivity(new Intent(getActivity(), ActInfo.class));
        }
    }

    /**
     * Replaces iconsData with the selected items that SFUtils returns. The slots are not redrawn
     * until initIconViewAndListener runs.
     */
    private void getIconsFromSP() {
        SFUtils sfUtils = new SFUtils(getActivity());
        iconsData = sfUtils.getSelectFunctionItem();
    }

    /**
     * For each of the seven slots, hides the red dot, sets the label and image, and installs a tap
     * listener. Because the dots are hidden, the alert state has to be marked again through
     * initYujin.
     */
    private void initIconViewAndListener() {
        for (int i = 0; i < 7; i++) {
            // final so each listener keeps the item of its own slot.
            final FunctionItem functionItem = iconsData.get(i);
            int lyt_id = getResources().getIdentifier("lyt_" + (i + 1), "id", getActivity().getPackageName());
            int lyt_iv_id = getResources().getIdentifier("lyt_" + (i + 1) + "_iv", "id", getActivity().getPackageName());
            int lyt_tv_id = getResources().getIdentifier("lyt_" + (i + 1) + "_tv", "id", getActivity().getPackageName());
            int ic_red_point_id = getResources().getIdentifier("ic_red_point" + (i + 1), "id", getActivity().getPackageName());
            PercentLinearLayout functionLyt = v.findViewById(lyt_id);
            TextView functionName = v.findViewById(lyt_tv_id);
            ImageView functionImg = v.findViewById(lyt_iv_id);
            ImageView functionRedPoint = v.findViewById(ic_red_point_id);
            functionRedPoint.setVisibility(View.INVISIBLE);
            functionName.setText(functionItem.name);
            // The drawable name is the item's imageUrl with "_blue" removed. For example,
            // "ic_rank_blue" looks up the drawable "ic_rank".
            functionImg.setImageResource(getActivity().getResources().getIdentifier(functionItem.imageUrl.replace("_blue", ""), "drawable", getActivity().getPackageName()));
            functionLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are routed by the item's name, not by its slot. ActWarning answers 1365,
                    // which reaches onActivityResult only when this fragment starts it.
                    if (functionItem.name.equals("预警")) {
                        Intent intent = new Intent(getActivity(), ActWarning.class);
                        intent.putExtra("custid", "");
                        intent.putExtra("doclickevent", "yes");
                        startActivityForResult(intent, 1365);
                    } else {
                        IconsUtil.goToRightPage(getActivity(), functionItem.name);
                    }
                }
            });
        }
    }

    /**
     * Result 2449 for request 2450 means the icon editor returned: the items are reloaded, the
     * alert count is fetched again, and the slots are redrawn. Result 1365, whatever the request
     * code, only refreshes the alert state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2449 && requestCode == 2450) {
            getIconsFromSP();
            initYujin();
            initIconViewAndListener();
        } else if (resultCode == 1365) {
            initYujin();
        }
    }
}
