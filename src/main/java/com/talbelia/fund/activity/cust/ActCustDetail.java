/*
 * Shows one customer's summary line and the funds they hold. It can switch to another customer
 * picked from fuzzy-search suggestions, and it deletes a holding after a long press and
 * confirmation. custid comes from the launching Intent or from a picked suggestion. getInfo and
 * getCustShareList both query the server with that custid and fill the header text, the icon text
 * and the list. rows, map_data and chosenMap keep the last server data so that click handlers can
 * turn a list position into a record. Screens opened with startActivityForResult trigger the same
 * two reloads when they return the result codes that onActivityResult checks.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.OnTextChanged;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.Adapter.CustAutoCompleteAdapter;
import com.talbelia.fund.view.Adapter.CustShareListAdapter;
import com.talbelia.fund.view.ConfirmDialog;
import com.talbelia.fund.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActCustDetail extends BaseActivity {

    /**
     * Created anew on each long press and closed by dialogHandler, whichever answer comes back.
     */
    private ConfirmDialog confirmDialog;
    @BindView(R.id.et_custname)
    AutoCompleteTextView et_custname;

    @BindView(R.id.cust_share_list)
    ListView cust_share_list;
    private CustShareListAdapter adapter;
    /**
     * Rows of the last fuzzy-search reply that had any, the ones the suggestions show. Index 0 of
     * each row is read as the customer id when a suggestion is picked.
     */
    private ArrayList<ArrayList<String>> map_data;
    private PopupWindow popupWindow;
    private View mPopView;
    /**
     * Tracks whether the top-right popup is open, so the bell button can toggle it.
     */
    public boolean isShowingPop = false;
    /**
     * Rows of the last successful share-list reply. Item clicks index it by list position, which
     * matches because the list adapter is built from this same list.
     */
    private List<Map<String, Object>> rows;
    /**
     * Row picked by the last long press; its "id" value is the record sent to delCustShare.
     */
    private Map<String, Object> chosenMap;
    /**
     * Customer every query and child screen works on. It is set in onCreate from the Intent and
     * replaced when a search suggestion is picked.
     */
    private String custid;
    @BindView(R.id.tx2)
    TextView tx2;
    @BindView(R.id.icon_txt)
    TextView icon_txt;

    /**
     * 对话框处理事件
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this message code goes on to delete; any other code is handled as a cancel and
            // just closes the dialog.
            if (msg.what == 2184) {
                confirmDialog.cancel();
                //     注意，当删除基金时，需要更新基金池。  调用的接口为calcCust，连续调用两次。
                WaitDialog waitDialog = new WaitDialog(ActCustDetail.this);
                waitDialog.showDialog();
                // Steps run strictly in sequence: delete the share, then calcCust twice for
                // custid. Each step starts only after the previous reply carries an OK code. The
                // summary and list reload only after the second calc succeeds; a step that fails
                // closes the wait dialog.
                CustInvoker.delCustShare(new retrofit2.Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        final Map<String, Object> map = response.body();
                        // Retrofit leaves the body null for non-2xx replies, so an HTTP error is
                        // treated like a failed code.
                        if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                            CustInvoker.calcCust(new retrofit2.Callback<Map<String, Object>>() {
                                @Override
                                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                    Map<String, Object> map = response.body();
                                    if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                                        CustInvoker.calcCust(new retrofit2.Callback<Map<String, Object>>() {
                                            @Override
                                            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                                                Map<String, Object> map = response.body();
                                                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                                                    waitDialog.cancel();
                                                    MyToast.toast("删除成功", Toast.LENGTH_SHORT);

                                                    //     更新info和基金列表。
                                                    getInfo();
                                                    getCustShareList();
                                                } else {
                                                    waitDialog.cancel();
                                                    MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                                waitDialog.cancel();
                                            }
                                        }, custid);
                                    } else {
                                        waitDialog.cancel();
                                        MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                                    waitDialog.cancel();
                                    // Unlike the other failure paths, a transport failure of the
                                    // first calc only logs and shows no toast.
                                    Logger.e("nana", t.getMessage());
                                }
                            }, custid);
                        } else {
                            waitDialog.cancel();
                            MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        waitDialog.cancel();
                        MyToast.toast("删除失败", Toast.LENGTH_SHORT);
                    }
                }, (String) chosenMap.get("id"));
            } else {    //     取消删除
                confirmDialog.cancel();
            }
        }
    };

    @OnClick(R.id.iv_bell)
    void bell() {
        ShowPopWindow();  //  屏幕上方弹出框
    }

    /**
     * Converts density-independent pixels to device pixels for the current screen; at density 2.0,
     * 70 dp becomes 140 px.
     */
    public int dpTopx(int dp) {
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    //在屏幕右上方显示或关闭弹出pop
    public void ShowPopWindow() {
        // Toggles on the flag rather than asking the popup whether it is showing.
        if (isShowingPop) {
            popupWindow.dismiss();
            isShowingPop = false;
        } else {
            // Anchored to the top-right, 70 dp below the top. The decor view only supplies the
            // window to attach to.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, dpTopx(70));
            isShowingPop = true;
        }
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @OnTextChanged(value = R.id.et_custname)
    void custname_changed(CharSequence s, int start, int before, int count) {
        // Every text change, clearing the field included, sends a new fuzzy query with the full
        // current text.
        if (s.toString().length() >= 0) {
            initCompleteAdapter(s.toString());
        }
    }

    //   模糊查询匹配
    private void initCompleteAdapter(String s) {
        // The suggestion adapter and map_data are replaced only when at least one row comes back,
        // so an empty reply keeps the previous suggestions.
        CustInvoker.queryCustList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if(response.body() != null && StringUtil.isResponseCodeOK(response.body().get("code"))) {
                    //    这个可能返回null  需要好好判断一下。
                    ArrayList<ArrayList<String>> found = (ArrayList<ArrayList<String>>) response.body().get("rows");
                    // Neither a missing nor an empty "rows" list clears the existing suggestions.
                    if (found != null && found.size() > 0) {
                        map_data = found;
                        et_custname.setAdapter(new CustAutoCompleteAdapter(ActCustDetail.this, R.layout.singleline_textview, map_data));
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", "模糊查询出错" + t.getMessage());
            }
        }, s);
    }

    @OnClick(R.id.go_to_report)
    void goToReport() {
        //      客户报告。
        Intent intent = new Intent(ActCustDetail.this, ActCustReport.class);
        // The report screen gets the customer currently shown, which may be one picked from
        // search.
        intent.putExtra("custid", custid);
        startActivity(intent);
    }

    @OnClick(R.id.add_fund)
    void add_fund() {
        //     新增基金。
        Intent intent = new Intent(ActCustDetail.this, ActCustShareImport.class);
        intent.putExtra("custid", custid);
        // Uses the same request code as the edit and import popup entries, so all three reload the
        // page when they return result 546.
        startActivityForResult(intent, 273);
    }

    @OnItemClick(R.id.cust_share_list)
    void onListItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Closes the popup first so it does not stay over the screen that is opened next.
        popupWindow.dismiss();
        //      向交易详情页跳转
        Intent intent = new Intent(ActCustDetail.this, ActTradeDetail.class);
        intent.putExtra("custid", custid);
        intent.putExtra("fundcode", (String) rows.get(position).get("fundcode"));
        intent.putExtra("fundname", (String) rows.get(position).get("fundname"));
        intent.putExtra("id", (String) rows.get(position).get("id"));
        // Request code 3 pairs with result code 4 in onActivityResult, which reloads the list and
        // summary.
        startActivityForResult(intent, 3);
    }

    @OnItemLongClick(R.id.cust_share_list)
    boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        chosenMap = rows.get(position);
        //     删除基金
        confirmDialog = new ConfirmDialog(this, "是否删除这条基金？", dialogHandler);
        confirmDialog.showDialog();
        // Returning true marks the long press as handled, so the item click does not also fire and
        // open the trade detail.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for the two request and result pairs checked here; anything else, including
        // a cancelled child screen or the warning screen's request code, leaves the page as it is.
        if(requestCode == 273 && resultCode == 546) {
            //     增加或修改之后，更新页面
            getCustShareList();
            getInfo();
        } else if(requestCode == 3 && resultCode == 4) {
            getCustShareList();
            getInfo();
        }
    }

    /**
     * Builds one colored text line from the customer's data. Its segments are the name in quotes,
     * the market value, the total income and the profit rate, and each colored span is placed by
     * measuring the prefix string that comes before it.
     */
    private void getInfo() {
        //     获取客户信息，填充icon和tx2部分的文字部分
        CustInvoker.getCustInfo(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if (map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                    String custName = (String)dataMap.get("custname");
                    // The quotes and trailing space belong to the name segment, so the name's
                    // color and 1.2 size also cover them.
                    String s = "\"" + custName + "\" ";
                    String marketvalue = (String) dataMap.get("marketvalue");
                    String totalincome = (String) dataMap.get("totalincome");
                    String profitrate = (String) dataMap.get("profitrate");

                    ForegroundColorSpan colorSpan_custname = new ForegroundColorSpan(Color.parseColor("#2D2D2D"));
                    ForegroundColorSpan colorSpan_marketvalue = new ForegroundColorSpan(Color.parseColor("#FF5B29"));
                    // The income and rate colors are resource ids chosen from the value text by
                    // StringUtil.getRightColor, not fixed colors.
                    ForegroundColorSpan colorSpan_totalincome = new ForegroundColorSpan(getResources().getColor(StringUtil.getRightColor((String) dataMap.get("totalincome"))));
                    ForegroundColorSpan colorSpan_updown = new ForegroundColorSpan(getResources().getColor(StringUtil.getRightColor((String) dataMap.get("profitrate"))));
                    SpannableString spannableString = new SpannableString(s + "持有基金市值为"+marketvalue+"元总收益"+totalincome+"元，累计收益率为" + profitrate + "%");
                    spannableString.setSpan(colorSpan_custname, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Example with a two-character name: s has length 5 (two quotes, two
                    // characters, one space) and "持有基金市值为" adds 7. The market value span therefore
                    // starts at 12; with marketvalue "1000" it ends at 16.
                    spannableString.setSpan(colorSpan_marketvalue, (s + "持有基金市值为").length(), (s + "持有基金市值为" + marketvalue).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan_totalincome, (s + "持有基金市值为" +marketvalue+"元总收益").length(), (s + "持有基金市值为"+marketvalue+"元总收益"+totalincome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan_updown, (s + "持有基金市值为"+marketvalue+"元总收益"+totalincome+"元，累计收益率为").length(),
                            (s + "持有基金市值为"+marketvalue+"元总收益"+totalincome+"元，累计收益率为" + profitrate).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
                    spannableString.setSpan(sizeSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tx2.setText(spannableString);
                    //    截取名字的最后两个字
                    String iconText = custName;
                    // A name longer than two characters shows only its last two in the icon:
                    // "ABCD" becomes "CD". Names of one or two characters are shown whole.
                    if(custName.length() > 2) {
                        iconText = custName.substring(custName.length() - 2, custName.length());
                    }
                    icon_txt.setText(iconText);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", t.getMessage());
            }
        }, custid);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cust_detail);
        // Binding must come before InitPopWindow and the network calls, whose callbacks write to
        // the bound views.
        ButterKnife.bind(this);
        // InitPopWindow must run first because initPopClick looks up the buttons inside mPopView,
        // which it inflates.
        InitPopWindow();//初始化pop
        initPopClick();
        try {
            // Read before getInfo and getCustShareList, because both send custid with their
            // request.
            custid = getIntent().getStringExtra("custid");
            //    1.获取客户信息，填充icon和tx2部分的文字部分;
            getInfo();
            //    2.获取持有基金列表  直接在当前页面显示
            getCustShareList();

        } catch (Exception e) {
            Logger.e("nana", e.getMessage());
        }
        et_custname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Column 0 of the picked suggestion row becomes the new customer. The page then
                // reloads for that customer.
                custid = map_data.get(position).get(0);
                //   模糊查询选中之后，获取客户信息，填充icon和tx2部分的文字部分。
                getInfo();
                //    2.获取持有基金列表  直接在当前页面显示
                getCustShareList();
            }
        });
    }

    private void InitPopWindow() {
        //      弹出框
        this.mPopView = this.getLayoutInflater().inflate(R.layout.cust_detail_pop, null);
        // Fixed popup size of 110 by 140 dp, converted for the current screen.
        this.popupWindow = new PopupWindow(mPopView, dpTopx(110), dpTopx(140));
        // 点击外部不关闭
        this.popupWindow.setOutsideTouchable(false);
    }

    private void initPopClick() {
        //     pop的点击
        mPopView.findViewById(R.id.pop_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(ActCustDetail.this, ActCustEdit.class);
                intent.putExtra("custid", custid);
                // Request code 273: onActivityResult reloads when the edit screen returns 546
                // after a successful save.
                startActivityForResult(intent, 273);
            }
        });
        mPopView.findViewById(R.id.pop_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //   跳转到导入基金页面
                Intent intent = new Intent(ActCustDetail.this, ActCustShareImport.class);
                intent.putExtra("custid", custid);
                startActivityForResult(intent, 273);
                popupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.pop_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(ActCustDetail.this, ActWarning.class);
                intent.putExtra("custid", custid);
                // This request code has no branch in onActivityResult, so returning from the
                // warning screen does not reload anything.
                startActivityForResult(intent, 3 * 455);
            }
        });
    }

    /**
     * Replaces rows and the adapter together on success, so positions in later clicks refer to the
     * newly loaded rows.
     */
    public void getCustShareList() {
        //      返回当前客户持有基金列表情况。 需要一个客户的custid
        CustInvoker.getCustshareList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if(map != null && StringUtil.isResponseCodeOK(map.get("code"))) {
                    rows = (List<Map<String, Object>>) map.get("rows");
                    adapter = new CustShareListAdapter(ActCustDetail.this, rows);
                    //      高度要给。
                    int total_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125*rows.size(), getResources().getDisplayMetrics());
                    // The cast requires the list's parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cust_share_list.getLayoutParams();
                    layoutParams.height = total_height;
                    cust_share_list.setLayoutParams(layoutParams);
                    cust_share_list.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("nana", t.getMessage());
            }
        },custid);
    }
}
