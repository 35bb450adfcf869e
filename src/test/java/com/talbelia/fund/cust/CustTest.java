/*
 * Robolectric tests that drive the customer-management screens from the home page and check what
 * each screen shows and stores. Each test signs in as its own adviser and lays down customers and
 * trades by calling the test server over HTTP (api, addCust, buy). It then reaches screens by
 * following the intent the previous screen started (open), works their views, dialogs and popups,
 * and checks texts, toasts and the rows held in the server's store. A finished child screen's
 * result is handed back to its parent through back(), which needs the request code open()
 * recorded. Expected figures are recomputed from the Funds price history with shares() and
 * money(), which rounds half-up to two places.
 */
package com.talbelia.fund.cust;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.cust.ActCustDetail;
import com.talbelia.fund.activity.cust.ActCustEdit;
import com.talbelia.fund.activity.cust.ActCustImport;
import com.talbelia.fund.activity.cust.ActCustListEdit;
import com.talbelia.fund.activity.cust.ActCustReport;
import com.talbelia.fund.activity.cust.ActCustShareImport;
import com.talbelia.fund.activity.cust.ActDiagnosis;
import com.talbelia.fund.activity.cust.ActFixedTradeEdit;
import com.talbelia.fund.activity.cust.ActSetWarning;
import com.talbelia.fund.activity.cust.ActTradeDetail;
import com.talbelia.fund.activity.cust.ActTradeDetailList;
import com.talbelia.fund.activity.cust.ActTradeEdit;
import com.talbelia.fund.activity.cust.ActWarning;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.Funds;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The customer screens: one test per job, each from the home page, then the rules they rest on. */
public class CustTest extends AppTestBase {
    /**
     * Trade dates travel in the yyyyMMdd form; for example, the first of January of some year
     * formats as that year followed by "0101". The same form is what Funds.navOn and Funds.history
     * take.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /**
     * Reads the name of each customer row in adapter order, so comparing the list also checks the
     * sort order.
     */
    static List<String> names(ActDiagnosis list) {
        return column(list(list, R.id.lv), R.id.tv_name);
    }

    @Test
    public void listShowsFiguresAndSortsByEachChoice() throws Exception {
        // Each test signs in with a different mobile, so rows() and the lists see only the
        // customers that test adds.
        as("13970000001");
        addCust("丁", "", "");
        buy(addCust("丙", "", ""), "110011", "20260605", "30000", "0");
        String jia = addCust("甲", "", "");
        buy(jia, "519069", "20250110", "10000", "0");
        // Two recalculations of 甲, whose row 2 is then expected to show today's date and a count
        // of 1.
        api("fund/usercust/calcCust?custid=" + jia, null);
        api("fund/usercust/calcCust?custid=" + jia, null);
        buy(addCust("乙", "", ""), "217022", "20250110", "50000", "0");
        ActDiagnosis list = customers();
        ListView lv = list(list, R.id.lv);
        double s = shares("217022", "20250110", 50000, 0);
        List<Funds.Nav> h = Funds.history("217022");
        double nav = h.get(h.size() - 1).nav;
        // 乙 is row 3 in the default order. Its rate is value/500 - 100, which is (value - 50000) /
        // 50000 × 100. For example, a value of 55000 gives 110 - 100 = 10.00%.
        assertEquals(money(s * nav) + " " + money(s * (nav - h.get(h.size() - 2).nav)) + " " + money(s * nav / 500 - 100)
                + "%", texts(row(lv, 3), R.id.tv_7, R.id.tv_8, R.id.tv_9));
        // 丁 holds nothing: the value and the day gain are 0.00, the rate is "--", and the last
        // column is "--/0次".
        assertEquals("0.00 0.00 -- --/0次", texts(row(lv, 0), R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10));
        assertEquals(LocalDate.now() + "/1次", text(row(lv, 2).findViewById(R.id.tv_10)));
        String[][] orders = {{"默认排序", "丁丙甲乙"}, {"日收益从高到低", "乙甲丁丙"}, {"日收益从低到高", "丙丁甲乙"},
                {"收益率从高到低", "甲乙丙丁"}, {"收益率从低到高", "丙乙甲丁"}, {"市值从高到低", "乙丙甲丁"},
                {"市值从低到高", "丁甲丙乙"}};
        // The choices are walked backwards, so the default order is picked last and is checked
        // after the other sorts have changed the list.
        for (int i = orders.length - 1; i >= 0; i--) {
            more(list, R.id.pop_4);
            pick(orders[i][0]);
            assertEquals(orders[i][0], asList(orders[i][1].split("")), names(list));
        }
    }

    @Test
    public void longPressEditsOrDeletes() throws Exception {
        as("13970000002");
        addCust("周一", "-5", "30");
        buy(addCust("吴二", "", ""), "519069", "20250110", "1000", "0");
        ActDiagnosis list = customers();
        // The long press on row 0 (周一) opens a menu dialog; the 编辑 entry starts the edit screen
        // prefilled with the customer's alert bounds.
        longPress(list(list, R.id.lv), 0);
        pick("编辑");
        ActCustEdit edit = open(list, ActCustEdit.class);
        assertEquals("-5 30", texts(edit, R.id.et_lower, R.id.et_upper));
        type(edit, R.id.nickname, "周一一", R.id.et_lower, "-8");
        click(edit, R.id.save);
        assertEquals("修改客户成功", toast());
        // Handing the edit screen's result back makes the list reload, which shows the new name.
        back(list, edit);
        assertEquals(asList("周一一", "吴二"), names(list));
        // The new lower bound is read from the server's store, which shows the edit reached the
        // server and kept the upper bound of 30.
        assertEquals("-8 30", rows("cust").get(0).get("alertlower") + " " + rows("cust").get(0).get("alertupper"));
        longPress(list(list, R.id.lv), 1);
        pick("删除");
        assertEquals("删除成功", toast());
        assertEquals(asList("周一一"), names(list));
        // Deleting 吴二 also leaves no holding or trade rows, so its purchase is removed along with
        // the customer.
        assertTrue(rows("custshare").isEmpty() && rows("custtrade").isEmpty());
    }

    @Test
    public void addedCustomerIsListedOrRefused() throws Exception {
        as("13970000003");
        ActDiagnosis list = customers();
        click(list, R.id.add_cust);
        ActCustImport add = open(list, ActCustImport.class);
        type(add, R.id.nickname, "郑三", R.id.et_tel, "13812345678", R.id.et_lower, "-10", R.id.et_upper, "20");
        click(add, R.id.save);
        assertEquals("添加客户成功", toast());
        back(list, add);
        assertEquals(asList("郑三"), names(list));
        // A second add is opened from the "更多" popup rather than the add button. It is used to try
        // a duplicate name and then bounds in the wrong order.
        more(list, R.id.pop_1);
        add = open(list, ActCustImport.class);
        type(add, R.id.nickname, "郑三");
        click(add, R.id.save);
        assertEquals("客户“郑三”已存在", toast());
        type(add, R.id.nickname, "郑四", R.id.et_lower, "10", R.id.et_upper, "5");
        click(add, R.id.save);
        assertEquals("预警下限须小于预警上限", toast());
        // A refused save leaves the add screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void orderIsDraggedUploadedAndTickedOnesDeleted() throws Exception {
        as("13970000004");
        for (String name : "ABCD".split("")) {
            addCust(name, "", "");
        }
        ActDiagnosis list = customers();
        more(list, R.id.pop_3);
        ActCustListEdit edit = open(list, ActCustListEdit.class);
        DragSortListView dslv = (DragSortListView) edit.findViewById(R.id.listview);
        // Moving A, B, C, D item 2 to the top gives C, A, B, D. Putting row 2 (B) on top then
        // gives B, C, A, D, the order the list shows after upload.
        dslv.moveItem(2, 0);
        click(row(dslv, 2).findViewById(R.id.make_top));
        click(edit, R.id.upload);
        assertEquals("提交成功", toast());
        back(list, edit);
        assertEquals(asList("B", "C", "A", "D"), names(list));
        more(list, R.id.pop_3);
        edit = open(list, ActCustListEdit.class);
        dslv = (DragSortListView) edit.findViewById(R.id.listview);
        ((CheckBox) row(dslv, 0).findViewById(R.id.select_all)).setChecked(true);
        ((CheckBox) row(dslv, 3).findViewById(R.id.select_all)).setChecked(true);
        settle();
        assertEquals("删除(2)", texts(edit, R.id.delete));
        click(edit, R.id.delete);
        assertEquals("删除成功", toast());
        // After the delete, the edit list itself shows only C and A.
        assertEquals(asList("C", "A"), column(dslv, R.id.custname));
        click(edit, R.id.iv_close);
        back(list, edit);
        assertEquals(asList("C", "A"), names(list));
        // With the order and delete routes broken, a failed upload must keep the screen open. The
        // tick-and-delete that follows only has to run through its failure path without throwing.
        breakRoute("POST", "fund/usercust/batchEdit", null);
        breakRoute("POST", "fund/usercust/delCust", null);
        more(list, R.id.pop_3);
        edit = open(list, ActCustListEdit.class);
        click(edit, R.id.upload);
        assertFalse(edit.isFinishing());
        ((CheckBox) row((ListView) edit.findViewById(R.id.listview), 0).findViewById(R.id.select_all)).setChecked(true);
        settle();
        click(edit, R.id.delete);
    }

    @Test
    public void detailShowsRemarksSwitchesEditsAndDeletesAHolding() throws Exception {
        as("13970000005");
        String qian = addCust("钱五", "", "");
        String[] buys = {"519069", "20250110", "217022", "20250110", "110011", "20260605"};
        double value = 0;
        for (int i = 0; i < buys.length; i += 2) {
            buy(qian, buys[i], buys[i + 1], "10000", "0");
            // Each holding's value is its shares times that fund's latest NAV; the three values
            // summed are compared with the summary.
            value += shares(buys[i], buys[i + 1], 10000, 0) * Funds.latest(buys[i]).nav;
        }
        // A monthly plan on day 1 that starts tomorrow: a fourth holding with nothing bought yet,
        // whose judgement is expected to be blank.
        buy(qian, "161725", LocalDate.now().plusDays(1).format(DAY), "100", "0", "0", "1");
        buy(addCust("孙六", "", ""), "110011", "20260612", "10000", "1");
        ActCustDetail detail = detail(customers(), 0);
        ListView shares = list(detail, R.id.cust_share_list);
        // The summary is value, gain (value - 30000) and rate (value - 30000)/300, which is the
        // gain as a percentage of the 30000 invested.
        assertEquals("\"钱五\" 持有基金市值为" + money(value) + "元总收益" + money(value - 30000) + "元，累计收益率为"
                + money((value - 30000) / 300) + "%", texts(detail, R.id.tx2));
        assertEquals(asList("优秀", "良好", "一般", ""), column(shares, R.id.judgement));
        // Row 0's view is passed as the recycled view for position 3, and the judgement must still
        // come out blank. This shows a reused row is cleared and does not keep "优秀".
        assertEquals("", text(shares.getAdapter().getView(3, row(shares, 0), shares).findViewById(R.id.judgement)));
        AutoCompleteTextView name = (AutoCompleteTextView) detail.findViewById(R.id.et_custname);
        name.setText("孙");
        settle();
        // Picking the first suggestion for "孙" switches the detail to 孙六.
        suggest(name, 0);
        assertTrue(texts(detail, R.id.tx2).startsWith("\"孙六\" "));
        name.setText("无此人");
        settle();
        suggest(name, 0);
        // After typing a name that matches no one, picking from the drop-down still leaves 孙六
        // showing.
        assertTrue(texts(detail, R.id.tx2).startsWith("\"孙六\" "));
        // With the customer-list query broken, typing "孙" again must leave 孙六's single holding
        // (judged 不佳) in place.
        breakRoute("GET", "fund/usercust/queryCustList", null);
        name.setText("孙");
        settle();
        assertEquals(asList("不佳"), column(shares, R.id.judgement));
        more(detail, R.id.pop_1);
        ActCustEdit edit = open(detail, ActCustEdit.class);
        type(edit, R.id.nickname, "孙小六");
        click(edit, R.id.save);
        back(detail, edit);
        // The icon shows the renamed customer's last two characters: "孙小六" gives "小六".
        assertEquals("小六", texts(detail, R.id.icon_txt));
        longPress(shares, 0);
        confirm("是否删除这条基金？", true);
        assertEquals("删除成功", toast());
        assertEquals(0, shares.getAdapter().getCount());
        // With no holdings, the value and the gain show 0.00 and the rate shows "--".
        assertEquals("\"孙小六\" 持有基金市值为0.00元总收益0.00元，累计收益率为--%", texts(detail, R.id.tx2));
    }

    @Test
    public void buyAndPlanAreAddedAndContinueGivesABlankForm() throws Exception {
        as("13970000006");
        addCust("李七", "", "");
        ActCustDetail detail = detail(customers(), 0);
        click(detail, R.id.add_fund);
        ActCustShareImport add = open(detail, ActCustShareImport.class);
        AutoCompleteTextView code = (AutoCompleteTextView) add.findViewById(R.id.fundcode);
        code.setText("5190");
        settle();
        // Typing "5190" and picking the first suggestion fills the full code 519069.
        suggest(code, 0);
        assertEquals("519069", text(code));
        click(add, R.id.et_date);
        date(2025, 1, 10);
        type(add, R.id.et_number, "10000", R.id.fee, "1.2", R.id.et_lower, "-10", R.id.et_upper, "30");
        click(add, R.id.save);
        confirm("是否继续添加基金？", true);
        // Answering yes to "continue" finishes this form and starts a new one that forwards its
        // result. back(detail, add, again) therefore uses add's request code.
        assertTrue(add.isFinishing());
        ActCustShareImport again = open(add, ActCustShareImport.class);
        assertTrue((again.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertEquals("", texts(again, R.id.fundcode, R.id.et_number, R.id.fee));
        // tab2 switches the form to a plan. Picking 每周 and 周3 is expected to store dtflag 1 and
        // subday 3.
        click(again, R.id.tab2);
        type(again, R.id.fundcode, "000588");
        click(again, R.id.et_date);
        date(2026, 1, 1);
        click(again, R.id.period);
        pick("每周");
        click(again, R.id.cut_date);
        pick("周3");
        type(again, R.id.et_number, "500", R.id.fee, "0", R.id.et_lower, "-5", R.id.et_upper, "10");
        click(again, R.id.save);
        confirm("是否继续添加基金？", false);
        back(detail, add, again);
        assertEquals(asList("519069", "000588"), column(list(detail, R.id.cust_share_list), R.id.fund_code));
        // The one-off buy is stored with tradecode 101 and no plan fields, and the plan with 104,
        // dtflag and subday. The ids count from 1 within this adviser's store.
        assertEquals("{tradecode=101, tradedate=20250110, buyamount=10000, feerate=1.2, bnsmod=1, custid=1, shareid=1, "
                + "fundcode=519069, id=1}", rows("custtrade").get(0).toString());
        assertEquals("{tradecode=104, tradedate=20260101, buyamount=500, feerate=0, bnsmod=1, dtflag=1, subday=3, custid=1, "
                + "shareid=2, fundcode=000588, id=2}", rows("custtrade").get(1).toString());
    }

    @Test
    public void holdingShowsFiguresSetsAlertAndIsDeleted() throws Exception {
        as("13970000007");
        buy(addCust("赵八", "", ""), "519069", "20250110", "10000", "1.2");
        ActCustDetail detail = detail(customers(), 0);
        shadowOf(list(detail, R.id.cust_share_list)).performItemClick(0);
        ActTradeDetail holding = open(detail, ActTradeDetail.class);
        // A fee of 1.2 (percent) leaves 9880 of the 10000 to buy shares at the buy day's NAV.
        double s = shares("519069", "20250110", 10000, 1.2);
        List<Funds.Nav> h = Funds.history("519069");
        Funds.Nav last = h.get(h.size() - 1);
        // The expected fields are name, code, shares, latest NAV to four places, its date, value,
        // gain (value - 10000), day gain (shares × the last NAV change) and rate (gain / 100,
        // meaning percent of 10000).
        assertEquals("长桥价值优选股票 519069 " + money(s) + " " + String.format("%.4f", last.nav) + " "
                + LocalDate.parse(last.date, DAY) + " " + money(s * last.nav) + " " + money(s * last.nav - 10000) + " "
                + money(s * (last.nav - h.get(h.size() - 2).nav)) + " " + money((s * last.nav - 10000) / 100) + "%",
                texts(holding, R.id.fundname, R.id.fundcode, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt3, R.id.txt2,
                        R.id.txt1, R.id.txt4));
        click(holding, R.id.set_warning);
        ActSetWarning alert = open(holding, ActSetWarning.class);
        // The bounds -10 and 50 are the holding bounds every buy() sends.
        assertEquals("-10 50", texts(alert, R.id.et_lower, R.id.et_upper));
        type(alert, R.id.et_upper, "100");
        click(alert, R.id.save);
        assertEquals("保存成功", toast());
        back(holding, alert);
        assertEquals("100", rows("custshare").get(0).get("alertupper"));
        click(holding, R.id.delete);
        confirm("确认删除此交易详情", true);
        assertEquals("删除成功", toast());
        back(detail, holding);
        assertEquals(0, list(detail, R.id.cust_share_list).getAdapter().getCount());
        // Deleting the holding removes its trade rows as well.
        assertTrue(rows("custtrade").isEmpty());
    }

    @Test
    public void tradesAreEditedAsBuyOrPlanAndDeleted() throws Exception {
        as("13970000008");
        String cust = addCust("王九", "", "");
        buy(cust, "519069", "20250110", "10000", "1");
        // A monthly plan on day 5 in the same fund, so the holding's trade list has a buy row and
        // a plan row.
        buy(cust, "519069", "20260105", "1000", "0", "0", "5");
        ActCustDetail detail = detail(customers(), 0);
        shadowOf(list(detail, R.id.cust_share_list)).performItemClick(0);
        ActTradeDetail holding = open(detail, ActTradeDetail.class);
        click(holding, R.id.trade);
        ActTradeDetailList trades = open(holding, ActTradeDetailList.class);
        ListView lv = list(trades, R.id.lv);
        // The buy row shows amount, fee and shares; 1% of 10000 gives 100.00.
        assertEquals("买入 10000.00 100.00 " + money(shares("519069", "20250110", 10000, 1)),
                texts(row(lv, 0), R.id.trade_type, R.id.txt1, R.id.txt2, R.id.txt3));
        assertTrue(text(row(lv, 1).findViewById(R.id.trade_type)).startsWith("定投（每月5日，已扣"));
        click(row(lv, 0).findViewById(R.id.tv_modify));
        ActTradeEdit buy = open(trades, ActTradeEdit.class);
        type(buy, R.id.amount, "20000");
        click(buy, R.id.save);
        assertEquals("保存成功", toast());
        back(trades, buy);
        assertEquals("20000.00", text(row(lv, 0).findViewById(R.id.txt1)));
        click(row(lv, 1).findViewById(R.id.tv_modify));
        ActFixedTradeEdit plan = open(trades, ActFixedTradeEdit.class);
        // The plan editor opens on the stored period and day: monthly, day 5.
        assertEquals("每月 5日", texts(plan, R.id.period, R.id.cut_date));
        click(plan, R.id.period);
        pick("每周");
        click(plan, R.id.cut_date);
        pick("周5");
        click(plan, R.id.save);
        back(trades, plan);
        assertTrue(text(row(lv, 1).findViewById(R.id.trade_type)).startsWith("定投（每周周5，已扣"));
        breakRoute("POST", "fund/usercust/editCustTradedetail", null);
        click(row(lv, 0).findViewById(R.id.tv_modify));
        buy = open(trades, ActTradeEdit.class);
        // A fee of "." is refused locally with its own toast. Only the save with fee 1 reaches the
        // broken route and shows the failure.
        type(buy, R.id.fee, ".");
        click(buy, R.id.save);
        assertEquals("请填写正确的费率", toast());
        type(buy, R.id.fee, "1");
        click(buy, R.id.save);
        failed("保存失败");
        // Deletion still works here because only the edit route is broken, so one trade is left
        // both on screen and in the store.
        click(row(lv, 0).findViewById(R.id.tv_delete));
        confirm("确定删除这条交易记录", true);
        assertEquals("删除成功", toast());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, rows("custtrade").size());
        breakRoute("POST", "fund/usercust/delCustTradedetail", null);
        click(row(lv, 0).findViewById(R.id.tv_delete));
        confirm("确定删除这条交易记录", true);
        failed("删除失败");
    }

    @Test
    public void warningsOfAllOrOneAndTheRedDotFollowUnread() throws Exception {
        as("13970000009");
        // 冯九 has customer bounds -5 and 50, while each holding gets -10 and 50 from buy().
        String feng = addCust("冯九", "-5", "50");
        buy(feng, "519069", "20250110", "10000", "0");
        buy(addCust("陈十", "", ""), "217022", "20250110", "10000", "0");
        buy(addCust("卫二", "", ""), "110011", "20260710", "10000", "0");
        SFUtils icons = new SFUtils(RuntimeEnvironment.getApplication());
        List<FunctionItem> chosen = icons.getSelectFunctionItem();
        // Home slot 6 is replaced with function 13, which the test then reaches as lyt_7 and
        // ic_red_point7.
        chosen.set(6, icons.getAllFunctionWithState().get(13));
        icons.saveSelectFunctionItem(chosen);
        ActHomePageNew home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ic_red_point7).getVisibility());
        ActDiagnosis list = customers(home);
        // The popup's warning entry carries the count: three warnings here.
        assertEquals("预警（3）", text(popupItem(list, R.id.pop_2)));
        ActCustDetail wei = detail(list, 2);
        more(wei, R.id.pop_3);
        ListView lv = list(open(wei, ActWarning.class), R.id.lv);
        assertEquals(asList("卫二"), column(lv, R.id.custname));
        // Opened from 卫二's detail, the warnings list shows only that customer. It shows no
        // customer-level line, and its holding is below the -10 holding bound.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.content_0).getVisibility());
        String low = money(shares("110011", "20260710", 10000, 0) * Funds.latest("110011").nav / 100 - 100);
        assertEquals("持仓收益率：" + low + "%，已低于预警下限-10%",
                text(row((ListView) row(lv, 0).findViewById(R.id.lv_child), 0).findViewById(R.id.cust_sum)));
        // Viewing one customer's warnings leaves the unread count at 2.
        assertEquals(2, unread());
        click(home, R.id.lyt_7);
        ActWarning all = open(home, ActWarning.class);
        lv = list(all, R.id.lv);
        assertEquals(asList("冯九", "卫二"), column(lv, R.id.custname));
        String rate = money(shares("519069", "20250110", 10000, 0) * Funds.latest("519069").nav / 100 - 100);
        assertEquals("累计收益率：" + rate + "%，已高于客户预警上限50%", text(row(lv, 0).findViewById(R.id.cust_sum)));
        // Row 1's view is reused for position 0 (冯九), and the customer-level line must be visible
        // again, so recycling does not carry over row 1's hidden state.
        View reused = lv.getAdapter().getView(0, row(lv, 1), lv);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.content_0).getVisibility());
        ListView child = (ListView) row(lv, 0).findViewById(R.id.lv_child);
        assertEquals("长桥价值优选股票 持仓收益率：" + rate + "%，已高于预警上限50%", texts(row(child, 0), R.id.fundname, R.id.cust_sum));
        // Opening the full list from home clears the unread count.
        assertEquals(0, unread());
        // The volume key is not consumed and does not close the screen.
        assertFalse(all.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(all.isFinishing());
        shadowOf(lv).performItemClick(0);
        // Tapping a warning row opens that customer's detail, passing its custid as an extra.
        assertEquals(feng, open(all, ActCustDetail.class).getIntent().getStringExtra("custid"));
        click(all, R.id.iv_close);
        back(home, all);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ic_red_point7).getVisibility());
        // A new buy for 冯九 brings the unread count back to 2.
        buy(feng, "519069", "20250117", "10000", "0");
        assertEquals(2, unread());
        more(list, R.id.pop_2);
        all = open(list, ActWarning.class);
        click(all, R.id.iv_close);
        back(list, all);
        // After the list is viewed from the customer screen, the popup entry drops its count and
        // the list's red dot is hidden.
        assertEquals("预警", text(popupItem(list, R.id.pop_2)));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.ic_red_point).getVisibility());
    }

    @Test
    public void reportPageIsShared() throws Exception {
        as("13970000010");
        String cust = addCust("蒋三", "", "");
        ActCustDetail detail = detail(customers(), 0);
        click(detail, R.id.go_to_report);
        ActCustReport report = open(detail, ActCustReport.class);
        String url = shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        // The report page loads a URL ending in the customer's diagnosis route. Sharing uses the
        // same URL with the title 客户报告.
        assertTrue(url, url.endsWith("#/cust_diagnose/" + cust));
        click(report, R.id.iv_share);
        assertTrue(ShareAction.getLastOpened().getMedia().getUrl().endsWith("#/cust_diagnose/" + cust));
        assertEquals("客户报告", ShareAction.getLastOpened().getMedia().getTitle());
        // Started by a VIEW intent with no custid, the report loads nothing.
        report = Robolectric.buildActivity(ActCustReport.class, new Intent(Intent.ACTION_VIEW, Uri.parse("fund://report"))).setup().get();
        assertNull(shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void failedRecalculationClosesTheWaitDialog() throws Exception {
        as("13970000011");
        String cust = addCust("韩一", "", "");
        buy(cust, "519069", "20250110", "10000", "0");
        buy(cust, "519069", "20250117", "10000", "0");
        buy(cust, "217022", "20250110", "10000", "0");
        ActCustDetail detail = detail(customers(), 0);
        // Only the recalculation route is broken. The holding delete, the trade save, the trade
        // delete and the holding delete from the trade screen must each still show their failure
        // toast and close the wait dialog.
        breakRoute("GET", "fund/usercust/calcCust", null);
        longPress(list(detail, R.id.cust_share_list), 1);
        confirm("是否删除这条基金？", true);
        failed("删除失败");
        shadowOf(list(detail, R.id.cust_share_list)).performItemClick(0);
        ActTradeDetail holding = open(detail, ActTradeDetail.class);
        click(holding, R.id.trade);
        ActTradeDetailList trades = open(holding, ActTradeDetailList.class);
        click(row(list(trades, R.id.lv), 0).findViewById(R.id.tv_modify));
        ActTradeEdit buy = open(trades, ActTradeEdit.class);
        click(buy, R.id.save);
        failed("保存失败");
        click(row(list(trades, R.id.lv), 1).findViewById(R.id.tv_delete));
        confirm("确定删除这条交易记录", true);
        failed("删除失败");
        click(holding, R.id.delete);
        confirm("确认删除此交易详情", true);
        failed("删除失败");
    }

    /**
     * Builds a screen straight from an intent, skipping navigation; extras come as key/value
     * pairs, so an odd count throws.
     */
    static <T extends Activity> T screen(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static String trade(String custid, String code) throws Exception {
        ListView lv = list(screen(ActTradeDetailList.class, "custid", custid, "fundcode", code), R.id.lv);
        // The first trade row as type, fee and shares joined by spaces.
        return texts(row(lv, 0), R.id.trade_type, R.id.txt2, R.id.txt3);
    }

    @Test
    public void planBuysOnEachDueDayUpToToday() throws Exception {
        as("13970000101");
        String cust = addCust("计划", "", "");
        LocalDate today = LocalDate.now();
        // month is the first day of the month two months back, and week is the Monday two weeks
        // before this week's Monday. Each plan therefore has exactly three due days up to today,
        // the last of which is this month's first day or this week's Monday.
        LocalDate month = today.withDayOfMonth(1).minusMonths(2);
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(2);
        // A successful buy returns no msg. Here dtflag 0 with subday 1 is monthly on day 1, and
        // dtflag 1 with subday 1 is weekly on Monday.
        assertNull(buy(cust, "519069", month.format(DAY), "1000", "1", "0", "1"));
        assertNull(buy(cust, "161725", week.format(DAY), "200", "0.5", "1", "1"));
        // Starting tomorrow, the day-28 plan has had no due day yet.
        assertNull(buy(cust, "217022", today.plusDays(1).format(DAY), "300", "0", "0", "28"));
        double monthly = 0;
        double weekly = 0;
        for (int i = 0; i < 3; i++) {
            monthly += shares("519069", month.plusMonths(i).format(DAY), 1000, 1);
            weekly += shares("161725", week.plusWeeks(i).format(DAY), 200, 0.5);
        }
        // Three monthly 1000 buys at 1% give a fee of 30.00, and three weekly 200 buys at 0.5%
        // give 3.00. The shares are summed over each due day's NAV.
        assertEquals("定投（每月1日，已扣3期） 30.00 " + money(monthly), trade(cust, "519069"));
        assertEquals("定投（每周周1，已扣3期） 3.00 " + money(weekly), trade(cust, "161725"));
        assertEquals("定投（每月28日，已扣0期） 0.00 0.00", trade(cust, "217022"));
    }

    @Test
    public void moneyFundEarnsFromTheDayAfterTheBuy() throws Exception {
        as("13970000102");
        String cust = addCust("货币", "", "");
        Funds.Nav last = Funds.latest("000588");
        // Bought the day before its latest NAV date, the money fund earns that date's per-10000
        // income once. Its value is then 10000 + per10k, the earning is per10k and the NAV is
        // 1.0000.
        buy(cust, "000588", LocalDate.parse(last.date, DAY).minusDays(1).format(DAY), "10000", "0");
        buy(cust, "003474", Funds.latest("003474").date, "10000", "0");
        assertEquals(money(10000 + last.per10k) + " " + money(last.per10k) + " 1.0000",
                texts(screen(ActTradeDetail.class, "custid", cust, "id", "1"), R.id.txt3, R.id.txt1, R.id.txt6));
        // Bought on its latest date, the second fund has earned nothing yet.
        assertEquals("10000.00 0.00 0.00%", texts(screen(ActTradeDetail.class, "custid", cust, "id", "2"),
                R.id.txt3, R.id.txt1, R.id.txt4));
    }

    @Test
    public void wrongTradesAreRefused() throws Exception {
        as("13970000104");
        String cust = addCust("乙", "", "");
        assertEquals("购买日期不能晚于今天", buy(cust, "519069", LocalDate.now().plusDays(1).format(DAY), "100", "0"));
        // A date on which this fund has no NAV is refused with the server's message.
        assertEquals("该日期基金尚无净值", buy(cust, "970011", "20261015", "100", "0"));
        // A weekly plan with day 6 is refused as a wrong debit day.
        assertEquals("扣款日不正确", buy(cust, "519069", "20260101", "100", "0", "1", "6"));
        ActCustShareImport add = screen(ActCustShareImport.class, "custid", cust);
        // The fund list route is broken, so the code is typed in directly.
        breakRoute("POST", "fund/queryFundList", null);
        type(add, R.id.fundcode, "999999", R.id.et_date, "2026-01-05", R.id.et_number, "100", R.id.et_lower, "-5",
                R.id.et_upper, "5");
        // Pairs of fee input and expected toast: empty, above 1.5, and a lone dot.
        String[] fees = {"", "请填写空缺的数据", "1.6", "费率不能大于1.5%", ".", "请填写正确的费率"};
        for (int i = 0; i < fees.length; i += 2) {
            type(add, R.id.fee, fees[i]);
            click(add, R.id.save);
            assertEquals(fees[i + 1], toast());
        }
        type(add, R.id.fee, "1");
        click(add, R.id.tab2);
        click(add, R.id.save);
        // With the fee valid, saving on the plan tab gives the plan failure toast and keeps the
        // form open; the same toast follows once the add route is broken too.
        assertEquals("添加定投失败，请重试", toast());
        assertFalse(add.isFinishing());
        breakRoute("POST", "fund/usercust/addCustTradedetail", null);
        click(add, R.id.save);
        assertEquals("添加定投失败，请重试", toast());
        // Back on the buy tab, the save against the broken route also leaves the form open.
        click(add, R.id.tab1);
        click(add, R.id.save);
        assertFalse(add.isFinishing());
    }

    // Helpers: data laid down through the API, lists, dialogs, results.

    static String me;

    static void as(String mobile) {
        // Keeps the mobile so rows() reads this adviser's data from the server store.
        me = mobile;
        signIn(mobile);
    }

    static List<Map<String, Object>> rows(String table) {
        // Reads the server's own store for the signed-in adviser, bypassing the app, so checks see
        // what was saved.
        return server.store().findUser(me).table(table).rows();
    }

    /** Calls the server as the signed-in adviser (how tests lay down data) and returns its answer. */
    static Map<?, ?> api(String path, String json) throws Exception {
        // The token saved by sign-in goes on every call. A non-null json is written as the body,
        // which makes HttpURLConnection send a POST; with null it stays a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("access-token", SharedPreferencesUtil.getString(AppCfg.SP_TOKEN));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Gson reads any JSON object into a Map, with numbers as Double.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
    }

    static String addCust(String name, String lower, String upper) throws Exception {
        Map<?, ?> a = api("fund/usercust/addCust", "{\"custname\":\"" + name + "\",\"telephone\":\"\","
                + "\"alertlower\":\"" + lower + "\",\"alertupper\":\"" + upper + "\"}");
        // The new customer's id is read from data.custid.
        return (String) ((Map<?, ?>) a.get("data")).get("custid");
    }

    /** A one-off buy (plan: dtflag and subday set), holding bounds -10 and 50; the server's msg or null. */
    static String buy(String custid, String code, String date, String amount, String fee, String... plan) throws Exception {
        // plan must hold two entries, dtflag then subday; subday is sent as a bare number and
        // dtflag as a string. Giving any plan switches the tradecode from 101 to 104.
        Map<?, ?> a = api("fund/usercust/addCustTradedetail", "{\"custid\":\"" + custid + "\",\"fundcode\":\""
                + code + "\",\"tradecode\":\"" + (plan.length > 0 ? "104" : "101") + "\",\"tradedate\":\"" + date
                + "\",\"buyamount\":\"" + amount + "\",\"feerate\":\"" + fee + "\",\"bnsmod\":\"1\",\"alertlower\":\"-10\","
                + "\"alertupper\":\"50\"" + (plan.length > 0 ? ",\"dtflag\":\"" + plan[0] + "\",\"subday\":" + plan[1] : "") + "}");
        return (String) a.get("msg");
    }

    static int unread() throws Exception {
        // Gson gives the count as a Double, hence intValue.
        return ((Double) ((Map<?, ?>) api("fund/usercust/getCustRemindUnread", null).get("data")).get("count")).intValue();
    }

    static String money(double v) {
        // Rounds half-up to two places without exponent notation; for example, 2.345 gives "2.35"
        // and 10000 gives "10000.00".
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Shares bought for the amount at the fee rate (percent) on the day. */
    static double shares(String code, String day, double amount, double fee) {
        // For example, 10000 at a fee of 1.2 and a NAV of 2 gives 10000 × 0.988 / 2 = 4940 shares.
        return amount * (1 - fee / 100) / Funds.navOn(code, day);
    }

    static ActHomePageNew home() throws Exception {
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        settle();
        return home;
    }

    static ActDiagnosis customers() throws Exception {
        return customers(home());
    }

    static ActDiagnosis customers(ActHomePageNew home) throws Exception {
        // Checks that the fourth home entry is still customer management before tapping it.
        assertEquals("客户管理", texts(home, R.id.lyt_4_tv));
        click(home, R.id.lyt_4);
        return open(home, ActDiagnosis.class);
    }

    /** The request code each screen opened by {@link #open} was started with. */
    private static final Map<Activity, Integer> REQUESTS = new WeakHashMap<Activity, Integer>();

    /** The screen the activity started last, its intent sent through a Parcel as Android does. */
    static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        // Takes the next intent started for a result, so each open consumes one start, in order.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        Intent intent = started.intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds the parcel before reading the intent back, so the screen gets a copy and any
        // extra that cannot be parcelled fails here.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        T activity = Robolectric.buildActivity(expected, copy).setup().get();
        // back() later needs this request code to route the result.
        REQUESTS.put(activity, started.requestCode);
        settle();
        return activity;
    }

    static void back(Activity parent, Activity child) throws Exception {
        // The common case, where the child is also the screen that was started.
        back(parent, child, child);
    }

    /** Hands the child's result to the parent that started first (the same or one forwarding it). */
    static void back(Activity parent, Activity first, Activity child) throws Exception {
        // The child must have finished. first must have come from open(), or the missing request
        // code fails unboxing.
        assertTrue(child.isFinishing());
        shadowOf(parent).callOnActivityResult(REQUESTS.get(first), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    static void click(View view) throws Exception {
        // performClick is true only when a listener ran, so tapping an inert view fails the test.
        assertTrue(view.performClick());
        settle();
    }

    static void type(Activity a, Object... idAndText) {
        // Pairs of view id and text; text is set directly with no key events.
        for (int i = 0; i < idAndText.length; i += 2) {
            ((TextView) a.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
    }

    static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last toast is the failure and the dialog shown last (the wait) is closed. */
    static void failed(String message) {
        assertEquals(message, toast());
        // The latest dialog must exist and be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String texts(Activity a, int... ids) {
        // Reads from the window's root so views anywhere on the screen can be named.
        return texts(a.getWindow().getDecorView(), ids);
    }

    static String texts(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // Texts are joined by single spaces; for example, lower and upper give "-5 30".
            b.append(b.length() > 0 ? " " : "").append(text(v.findViewById(id)));
        }
        return b.toString();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    static ActCustDetail detail(ActDiagnosis customers, int i) throws Exception {
        shadowOf(list(customers, R.id.lv)).performItemClick(i);
        return open(customers, ActCustDetail.class);
    }

    static View row(ListView list, int i) {
        // Builds a fresh row with no recycled view, so it reflects the adapter's data even if the
        // list was never laid out.
        return list.getAdapter().getView(i, null, list);
    }

    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // A list with no adapter yields an empty column.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(text(row(list, i).findViewById(id)));
        }
        return texts;
    }

    static void longPress(ListView list, int i) throws Exception {
        // Calls the long-press listener directly, passing the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, i);
        settle();
    }

    static void more(Activity a, int item) throws Exception {
        click(popupItem(a, item));
    }

    /** An item of the screen's "更多" popup, tapping the bell until the popup shows. */
    static View popupItem(Activity a, int item) throws Exception {
        // The bell is tapped at most twice; the test fails unless this screen's popup then shows.
        for (int i = 0; i < 2 && !showing(a); i++) {
            click(a.findViewById(R.id.iv_bell));
        }
        assertTrue(showing(a));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
    }

    private static boolean showing(Activity a) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The context check ties the latest popup to this screen, so one left by another screen
        // does not count.
        return p != null && p.isShowing() && p.getContentView().getContext() == a;
    }

    static void suggest(AutoCompleteTextView field, int i) throws Exception {
        field.showDropDown();
        // Lets main-looper tasks due within 100 ms run before the drop-down is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListPopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(drop != null && drop.isShowing());
        assertTrue(drop.performItemClick(i));
        settle();
    }

    /** Picks the entry of the shown list dialog. */
    static void pick(String entry) throws Exception {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by their string form; if nothing matches, the failure names the
            // missing entry.
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf(list).performItemClick(i);
                settle();
                return;
            }
        }
        fail("no " + entry);
    }

    static void confirm(String tip, boolean yes) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(tip, text(d.findViewById(R.id.tip_txt)));
        // The tip is checked first, then yes or no is tapped.
        click(d.findViewById(yes ? R.id.confim_yes : R.id.confim_no));
    }

    static void date(int year, int month, int day) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.date_pick_picker)).updateDate(year, month - 1, day);
        click(d.findViewById(R.id.date_pick_yes));
    }
}
