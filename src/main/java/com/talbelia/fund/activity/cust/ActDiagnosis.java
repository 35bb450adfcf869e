/*
 * Shows the customer list from CustInvoker.getCustList in a ListView that is sized to fit every
 * row. The user can open a row, long-press it for an edit or delete dialog, or use the pop-up menu
 * behind the bell to import, view warnings, edit the list or pick a sort order. Dialogs report
 * back through two Handlers. dialogHandler handles edit and delete, and sortDialogHandler stores
 * orderField and orderType and then reloads. Screens started for a result come back through
 * onActivityResult, which reloads the list or refreshes the warning count. onCreate must build
 * mPopView before initPopClick and initYujinNotice, since both look up views inside it.
 */
package com.talbelia.fund.activity.cust;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemLongClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.retrofit.invoker.CustInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;
import com.talbelia.fund.view.CustListSortDialog;
import com.talbelia.fund.view.EditDialog;
import com.talbelia.fund.view.SwipeListLayout;
import com.talbelia.fund.view.SwipeListLayout.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActDiagnosis extends BaseActivity {

    /**
     * The red dot beside the bell is shown only when the stored notice count is above zero (see
     * initYujinNotice).
     */
    @BindView(R.id.ic_red_point)
    ImageView red_point;
    private PopupWindow popupWindow;
    private View mPopView;
    /**
     * Flipped only by ShowPopWindow, where it decides whether the next bell press shows or
     * dismisses the pop-up.
     */
    public boolean isShowingPop = false;
    /**
     * A new instance is made on each long-press, and dialogHandler cancels whichever instance is
     * current.
     */
    private EditDialog editDialog;

    /**
     * Receives the choice made in EditDialog. Message 273 opens ActCustEdit for chosenMap's
     * customer with request 273, which onActivityResult handles. Message 546 deletes chosenItem on
     * the server. Both rely on custListLongClick having set chosenItem and chosenMap first.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 273){
                Intent intent = new Intent(ActDiagnosis.this,ActCustEdit.class);
                intent.putExtra("custid",(String)chosenMap.get("custid"));
                startActivityForResult(intent, 273);
                editDialog.cancel();
            } else if(msg.what == 546){
                // The dialog closes before the request is sent, so it disappears even if the
                // delete later fails.
                editDialog.cancel();
                //删除
                CustInvoker.delCust(new retrofit2.Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> body = response.body();
                        // A missing body or a non-OK code ends here with no message, and the list
                        // stays as shown.
                        if (body == null || !StringUtil.isResponseCodeOK(body.get("code"))) return;
                        MyToast.toast("删除成功",Toast.LENGTH_SHORT);
                        // Reloads from the server rather than removing the row locally, so the
                        // list matches the server state.
                        initList();
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        // On a network or conversion failure, only a log entry and a toast are
                        // produced, and the list is untouched.
                        Logger.e("wzj",t.getMessage());
                        MyToast.toast("删除失败",Toast.LENGTH_SHORT);
                    }
                },chosenItem);
            }
        }
    };

    /**
     * Records the pressed row's custid and map for dialogHandler, then opens a fresh EditDialog.
     * Returning true consumes the long-press so the normal item click does not also fire.
     */
    @OnItemLongClick(R.id.lv)
    boolean custListLongClick(AdapterView<?> parent, View view, int position, long id){
        chosenItem = (String)list.get(position).get("custid");
        chosenMap = list.get(position);
        editDialog = new EditDialog(this,dialogHandler);
        editDialog.showDialog();
        return true;
    }

    /**
     * Converts dp to whole pixels for the screen density, truncating any fraction. At density 2.0,
     * dpTopx(90) gives 180.
     */
    public int dpTopx(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    @OnClick(R.id.iv_bell)
    void bell() {
        ShowPopWindow();
    }

    /**
     * Reads the count stored under "sp_has_notice". If it is above zero, it shows the red dot and
     * puts the count, colored, into pop_2's label. Otherwise it hides the dot (INVISIBLE keeps its
     * space) and sets the plain label. It needs mPopView to exist.
     */
    private void initYujinNotice() {
        int count = SharedPreferencesUtil.getInt("sp_has_notice");
        if (count > 0){
            red_point.setVisibility(View.VISIBLE);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF5B29"));
            String temp = "" + count;
            SpannableString spannableString = new SpannableString("预警（" + temp + "）");
            // The span starts at index 3, just after the three-character prefix, and ends at
            // prefix length plus digit count, so only the digits are colored. For a count of 12
            // the colored range is indices 3 to 5.
            spannableString.setSpan(span,3,("预警（" + temp).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView)mPopView.findViewById(R.id.pop_2)).setText(spannableString);
        } else {
            red_point.setVisibility(View.INVISIBLE);
            ((TextView)mPopView.findViewById(R.id.pop_2)).setText("预警");
        }
    }

    /**
     * Inflates the menu layout once and sizes the window at 110 by 185 dp. Outside touches do not
     * dismiss it, so only the bell or a menu entry closes it.
     */
    private void InitPopWindow() {
        mPopView = getLayoutInflater().inflate(R.layout.diagnose_pop, null);
        popupWindow = new PopupWindow(mPopView, dpTopx(110), dpTopx(185));
        popupWindow.setOutsideTouchable(false);
    }

    public void ShowPopWindow() {
        if (isShowingPop){
            //当已经显示pop的时候
            popupWindow.dismiss();
            isShowingPop = false;
        } else {
            //此时没有显示pop
            //显示窗口的位置
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, dpTopx(90));
            isShowingPop = true;
        }
    }

    /**
     * Opens import with request 273, and a result of 289 reloads the list in onActivityResult.
     */
    @OnClick(R.id.add_cust)
    void goToAdd(){
        Intent intent = new Intent(this, ActCustImport.class);
        startActivityForResult(intent,273);
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diagnosis);
        // Binding must follow setContentView, because lv and red_point are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Only sends the request, and the adapter is attached when the response arrives, so lv is
        // empty until then.
        initList();
        // Creates mPopView, which initPopClick and initYujinNotice below both need.
        InitPopWindow();
        initPopClick();

        // 滚动开始时有侧滑项展开，则拦截本次滑动
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // When canScroll is false, move events are consumed, so the list does not scroll
                        // during a gesture that began with a swiped item open.
                        return !canScroll;
                    default:
                        break;
                }
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActDiagnosis.this,ActCustDetail.class);
                // The position indexes list directly, which matches because the adapter draws the
                // same list.
                intent.putExtra("custid",(String)list.get(position).get("custid"));
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            /** 新增，变化时，关闭其他 */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 回调顺序如下第1次：scrollState = SCROLL_STATE_TOUCH_SCROLL(1) 触摸滚动
                // 第2次：scrollState = SCROLL_STATE_FLING(2) 惯性滑动
                // 第3次：scrollState = SCROLL_STATE_IDLE(0) 停止滚动
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // When a touch scroll starts, any open swipe items are closed and canScroll is
                    // cleared, so the touch listener blocks the rest of that gesture.
                    if (openItems.size() > 0) {
                        canScroll = false;
                        for (SwipeListLayout s : openItems) {
                            s.setStatus(Status.Close, true);
                            openItems.remove(s);
                        }
                    }else
                        canScroll = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Runs last because it needs both mPopView and the bound red_point.
        initYujinNotice();
    }

    /**
     * Built once in initPopClick and reused, and sortDialogHandler cancels it after a choice.
     */
    CustListSortDialog custListSortDialog;

    /**
     * Wires the four menu entries. pop_2 starts ActWarning with an empty custid and request 1365,
     * and only a result of 1365 re-reads the warning count. pop_3 passes the currently loaded list
     * as a Serializable, so it carries whatever rows the last successful load produced.
     */
    private void initPopClick() {
        custListSortDialog = new CustListSortDialog(this,sortDialogHandler);
        mPopView.findViewById(R.id.pop_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDiagnosis.this, ActCustImport.class);
                startActivityForResult(intent, 273);
                popupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.pop_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(ActDiagnosis.this, ActWarning.class);
                intent.putExtra("custid", "");
                startActivityForResult(intent, 1365);
            }
        });
        mPopView.findViewById(R.id.pop_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDiagnosis.this,ActCustListEdit.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list",list);
                intent.putExtra("data",bundle);
                startActivityForResult(intent, 273);
                popupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.pop_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                custListSortDialog.showDialog();
            }
        });
    }

    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 273 is shared by the add button, pop_1, pop_3 and the edit of a long-pressed row.
        // Result 289 (add, order) and 546 (edit) reload the list.
        if (requestCode == 273 && (resultCode == 289 || resultCode == 546)) {
            Logger.e("nana", "添加客户成功");
            initList();
        } else if (requestCode == 1365 && resultCode == 1365) {
            initYujinNotice();
        }
    }

    /**
     * Holds the rows of the last successful load. initList replaces the reference, and ListAdapter
     * reads this field on every call, so it always sees the current rows.
     */
    private ArrayList<Map<String, Object>> list = new ArrayList<>();

    /**
     * Sends the stored token with the current orderField and orderType, so a new sort takes effect
     * simply by calling this again. A failure only logs, and the previous list stays.
     */
    private void initList() {
        CustInvoker.getCustList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> map = response.body();
                if (map == null) {
                    return;
                } else if (!StringUtil.isResponseCodeOK(map.get("code"))) {
                    return;
                }
                // The field is replaced by the response's "rows" object rather than filled in
                // place.
                list = (ArrayList<Map<String, Object>>) map.get("rows");
                // Gives lv room for every row at 142 dp each, so the list itself does not need to
                // scroll. Three rows give 426 dp, converted to pixels for the density. An empty
                // list gives height 0.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, list.size() * 142, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv.getLayoutParams();
                layoutParams.height = height;
                lv.setLayoutParams(layoutParams);
                // A new adapter on each load makes the view redraw from the new rows.
                lv.setAdapter(new ListAdapter());
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Logger.e("wzj", "getCustList error");
            }
        }, SharedPreferencesUtil.getString("token"), orderField, orderType);
    }

    /**
     * Swipe items currently open. They are added by MyOnSlipStatusListener and closed and removed
     * when a touch scroll begins.
     */
    private Set<SwipeListLayout> openItems = new HashSet<>();
    /**
     * Cleared when a scroll starts while an item is open, which makes the touch listener consume
     * move events. Set again when a scroll starts with none open.
     */
    private boolean canScroll = true;

    /**
     * Builds one row per map in list, inflating a row view only when no recycled one is passed in.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(ActDiagnosis.this).inflate(R.layout.item_cust_list, null);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText((String) list.get(position).get("custname"));
            TextView tv_marketvalue = convertView.findViewById(R.id.tv_7);
            TextView tv_dayincome = convertView.findViewById(R.id.tv_8);
            TextView tv_profitrate = convertView.findViewById(R.id.tv_9);
            TextView tv_report = convertView.findViewById(R.id.tv_10);

            tv_marketvalue.setText((String) list.get(position).get("marketvalue"));
            tv_dayincome.setText((String) list.get(position).get("dayincome"));
            tv_profitrate.setText((String) list.get(position).get("profitrate"));
            // reportnum arrives as a Double and is truncated to an int, so 3.0 shows as the date,
            // a slash and "3次".
            tv_report.setText((String) list.get(position).get("reportdate") + "/" + (int) ((Double) list.get(position).get("reportnum")).doubleValue() + "次");
            //给他们设置绿色红标
            tv_dayincome.setTextColor(getResources().getColor(StringUtil.getRightColor(tv_dayincome.getText().toString())));
            tv_profitrate.setTextColor(getResources().getColor(StringUtil.getRightColor(tv_profitrate.getText().toString())));
            // "--" marks a missing rate, and it is left without a percent sign.
            if (!(tv_profitrate.getText().toString().equals("--")))
                tv_profitrate.setText(tv_profitrate.getText().toString()+"%");
            return convertView;
        }
    }

    /**
     * 状态改变监听
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(Status status) {
            // Opening an item closes whatever was open before, so openItems holds at most one open
            // item.
            if (status == Status.Open) {
                // 如果有其他的item的状态是Open，则Close, 然后移除
                if (openItems.size() > 0) {
                    for (SwipeListLayout s : openItems) {
                        s.setStatus(Status.Close, true);
                        openItems.remove(s);
                    }
                }
                openItems.add(slipListLayout);
            } else {
                // Closing an item that is not tracked leaves the set unchanged.
                if (openItems.contains(slipListLayout))
                    openItems.remove(slipListLayout);
            }
        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }

    }
    /**
     * 本次选中
     */
    private String chosenItem;
    /**
     * Full row map of the long-pressed item, whose custid dialogHandler passes to the edit screen.
     */
    private Map<String,Object> chosenMap;

    String orderField1 = "0";
    String orderType1 = null;
    /**
     * The sort currently sent by initList. It starts as "1" and 1, the same pair that sort choice
     * 1 sets.
     */
    String orderField = "1";
    int orderType = 1;
    /**
     * Receives the choice from CustListSortDialog. Messages 1 to 7 set orderField to "1", "3", "5"
     * or "2" and orderType to 1 or 0; for example, 3 gives "3" and 0. The dialog is then closed
     * and the list reloaded. Any other value keeps the previous order but still reloads.
     */
    public Handler sortDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    orderField = "1";
                    orderType = 1;
                    break;
                case 2:
                    orderField = "3";
                    orderType = 1;
                    break;
                case 3:
                    orderField = "3";
                    orderType = 0;
                    break;
                case 4:
                    orderField = "5";
                    orderType = 1;
                    break;
                case 5:
                    orderField = "5";
                    orderType = 0;
                    break;
                case 6:
                    orderField = "2";
                    orderType = 1;
                    break;
                case 7:
                    orderField = "2";
                    orderType = 0;
                    break;
            }
            custListSortDialog.cancel();
            initList();
        }
    };
}
