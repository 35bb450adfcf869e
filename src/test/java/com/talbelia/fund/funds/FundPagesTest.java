/*
 * Drives the fund search screen, the watch toggle on the four fund detail page kinds, and the
 * fixed-investment calculator under Robolectric, against the test server whose watchlist the base
 * class seeds and reads. Each test signs a number in and opens screens from home or builds them
 * directly. It acts through clicks and listener calls, then waits for toasts, screen texts or
 * started activities before checking the server's stored watchlist. Failures are simulated with
 * breakRoute before the action that should reach the broken route, so breaking must come before
 * clicking.
 */
package com.talbelia.fund.funds;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActCalResult;
import com.talbelia.fund.activity.ActFixedPlanCalculator;
import com.talbelia.fund.activity.ActFundDetail;
import com.talbelia.fund.activity.ActFundDetailCur;
import com.talbelia.fund.activity.ActFundDiagnose;
import com.talbelia.fund.activity.ActFundDiagnoseDetail;
import com.talbelia.fund.activity.ActFundSearch;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActNewFundDetail;
import com.talbelia.fund.activity.ActNewFundDetailCur;
import com.talbelia.fund.jsInterface.JavaScriptinterface;
import com.talbelia.fund.utils.TimeUtil;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: search, the fund pages' watch toggle and the fixed-investment calculator. */
public class FundPagesTest extends FundsTestBase {

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * its Robolectric shadow, so icon states can be compared as R.drawable ids.
     */
    private static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Polls through the base's waitFor until the latest toast's text equals the expected text
     * exactly; once a newer toast appears, an older one with that text no longer counts.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Types into the search box and waits for the suggestions whose first code is first. */
    private static ListAdapter type(final AutoCompleteTextView box, String text, final String first) throws Exception {
        box.setText(text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs a non-empty adapter whose item 0 equals the expected code, so an adapter
                // left from an earlier query, whose first item differs, does not end the wait.
                return box.getAdapter() != null && box.getAdapter().getCount() > 0
                        && first.equals(box.getAdapter().getItem(0));
            }
        });
        // The live adapter is returned, so later getView calls on it draw rows from its current
        // data.
        return box.getAdapter();
    }

    /**
     * Types the full code so it becomes suggestion 0, then fires the item click for position 0
     * with null views, as a tap on that suggestion would.
     */
    private static void pick(AutoCompleteTextView box, String code) throws Exception {
        type(box, code, code);
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /**
     * Drains every activity already recorded as started from home, since getNextStartedActivity
     * removes each one it returns; next() then finds the search page and not a page opened
     * earlier.
     */
    private static ActFundSearch searchFromHome(ActHomePageNew home) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the pages opened before
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();    // ButterKnife takes one click a frame
        home.findViewById(R.id.search).performClick();
        return next(home, ActFundSearch.class);
    }

    /**
     * The query 货币 gives three funds with 000588 first, which the seeded list already holds, so
     * its icon shows search_add_yes while 003474 in row 1 shows search_added.
     */
    @Test
    public void searchMarksAddsRemovesAndOpensAPick() throws Exception {
        String mobile = "13900060106";
        signInWatching(mobile, "000588");
        ActHomePageNew home = home();
        selfTab(home).findViewById(R.id.add).performClick();
        ActFundSearch search = next(home, ActFundSearch.class);
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.fundcode);
        ListAdapter found = type(box, "货币", "000588");
        assertEquals(3, found.getCount());
        assertEquals(R.drawable.search_add_yes, image(found.getView(0, null, null), R.id.iv_addself));
        View row = found.getView(1, null, null);
        assertEquals("远山天天利货币", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.search_added, image(row, R.id.iv_addself));

        // Adding 003474 makes the server append it after the seeded 000588; a second tap on the
        // redrawn row deletes it again.
        row.findViewById(R.id.iv_addself).performClick();
        waitForToast("003474添加自选成功");
        assertEquals(java.util.Arrays.asList("000588", "003474"), watched(mobile));
        // The row is drawn again from the adapter so that its icon reflects the adapter's data
        // after the add.
        row = found.getView(1, null, null);
        assertEquals(R.drawable.search_add_yes, image(row, R.id.iv_addself));
        row.findViewById(R.id.iv_addself).performClick();
        waitForToast("003474删除自选成功");
        assertEquals(java.util.Arrays.asList("000588"), watched(mobile));

        // Suggestion 0 is 000588, so the click opens the money-fund page for it and stores it as
        // the newest search-history entry shown at txt1.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("000588", next(search, ActFundDetailCur.class).getIntent().getStringExtra("fundcode"));
        assertEquals("000588 长桥现金宝货币A", text(search.getWindow().getDecorView(), R.id.txt1));
    }

    /**
     * Routes are broken only after the suggestions have loaded, so the add, the delete and the
     * next suggestion query all fail while the loaded adapter remains.
     */
    @Test
    public void searchOutlivesServerErrors() throws Exception {
        String mobile = "13900062002";
        signInWatching(mobile, "000588");
        ActFundSearch search = org.robolectric.Robolectric.buildActivity(ActFundSearch.class).setup().get();
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.fundcode);
        ListAdapter found = type(box, "货币", "000588");
        breakRoute("POST", "fund/userfund/add", null);
        breakRoute("POST", "fund/userfund/del", null);
        breakRoute("POST", "fund/queryFundListByUser", null);
        // Row 1, 003474, is unwatched and tries an add; row 0, 000588, is watched and tries a
        // delete. Each failure shows its own toast, and the server list stays [000588].
        found.getView(1, null, null).findViewById(R.id.iv_addself).performClick();
        waitForToast("003474添加自选失败，请检查网络");
        found.getView(0, null, null).findViewById(R.id.iv_addself).performClick();
        waitForToast("000588删除自选失败，请检查网络");
        assertEquals(java.util.Arrays.asList("000588"), watched(mobile));
        // A failed search keeps the last suggestions.
        box.setText("长桥");
        // settle lets the failing query finish; the identity check then shows that the box still
        // holds the same adapter object.
        settle();
        assertTrue(found == box.getAdapter());
    }

    /**
     * Seven distinct picks overflow a history of six: 110011, the oldest, drops out and the newest
     * comes first. Picking 161725 again, which is already kept, leaves the order as it was, so
     * 519069 sits in the sixth slot.
     */
    @Test
    public void searchKeepsTheLastSixPicksUntilCleared() throws Exception {
        signIn("13900060107");
        ActHomePageNew home = home();
        ActFundSearch search = searchFromHome(home);
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.fundcode);
        for (String code : new String[]{"110011", "519069", "161725", "217022", "970011", "000588", "003474"}) {
            pick(box, code);
        }
        pick(box, "161725");    // kept already: no change
        View page = search.getWindow().getDecorView();
        assertEquals("003474 远山天天利货币", text(page, R.id.txt1));
        assertEquals("000588 长桥现金宝货币A", text(page, R.id.txt2));
        assertEquals("519069 长桥价值优选股票", text(page, R.id.txt6));

        // A new search page shows the same history, so it outlives the earlier page; tapping txt6
        // opens 519069 on ActFundDetail.
        search = searchFromHome(home);
        page = search.getWindow().getDecorView();
        assertEquals("003474 远山天天利货币", text(page, R.id.txt1));
        page.findViewById(R.id.txt6).performClick();
        assertEquals("519069", next(search, ActFundDetail.class).getIntent().getStringExtra("fundcode"));
        // Clear all hides the history slots and view_1, and a later search page no longer shows
        // the old entries.
        page.findViewById(R.id.clearall).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.txt1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_1).getVisibility());
        page = searchFromHome(home).getWindow().getDecorView();
        assertFalse(shows(page, "003474 远山天天利货币"));
    }

    /**
     * The JavaScript bridge opens the diagnose detail for 110011. Searching from there and picking
     * 217022 finishes the search page and starts another diagnose detail for the pick instead of a
     * fund page.
     */
    @Test
    public void diagnoseDetailSearchOpensTheDiagnoseDetail() throws Exception {
        signIn("13900060108");
        ActHomePageNew home = home();
        home.findViewById(R.id.lyt_6).performClick();     // 基金诊断
        ActFundDiagnose diagnose = next(home, ActFundDiagnose.class);
        new JavaScriptinterface(diagnose).goToFundDiagnoseDetail("110011", "远山成长精选混合A");
        ActFundDiagnoseDetail detail = next(diagnose, ActFundDiagnoseDetail.class);
        detail.findViewById(R.id.search).performClick();
        ActFundSearch search = next(detail, ActFundSearch.class);
        pick((AutoCompleteTextView) search.findViewById(R.id.fundcode), "217022");
        assertTrue(search.isFinishing());
        assertEquals("217022", next(search, ActFundDiagnoseDetail.class).getIntent().getStringExtra("fundcode"));
    }

    /**
     * Needs a page whose fund is already watched. It waits until the icon shows page_added, loaded
     * from the server, then deletes and adds by two taps, checking the toast, the icon and the
     * server list each time.
     */
    private static void toggles(Activity page, String mobile, String code) throws Exception {
        final View add = page.findViewById(R.id.page_add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image(add.getRootView(), R.id.page_add) == R.drawable.page_added;
            }
        });
        add.performClick();
        waitForToast(code + "删除自选成功");
        assertEquals(R.drawable.page_add, image(add.getRootView(), R.id.page_add));
        assertFalse(watched(mobile).contains(code));
        add.performClick();
        waitForToast(code + "添加自选成功");
        assertEquals(R.drawable.page_added, image(add.getRootView(), R.id.page_add));
        assertTrue(watched(mobile).contains(code));
    }

    /**
     * Opens one detail page kind per row: in the default list 110011 opens ActFundDetail and
     * 970011 opens ActNewFundDetail; in the money list 000588 opens ActFundDetailCur and 970012
     * opens ActNewFundDetailCur.
     */
    @Test
    public void fundPagesShowAndToggleTheWatch() throws Exception {
        String mobile = "13900060109";
        signInWatching(mobile, "110011", "970011", "000588", "970012");
        ActHomePageNew home = home();
        View self = selfTab(home);
        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        waitForNames(list, "远山成长精选混合A", "青禾创新驱动混合");
        list.performItemClick(null, 0, 0);
        toggles(next(home, ActFundDetail.class), mobile, "110011");
        list.performItemClick(null, 1, 0);
        toggles(next(home, ActNewFundDetail.class), mobile, "970011");
        self.findViewById(R.id.currency_fund).performClick();
        waitForNames(list, "长桥现金宝货币A", "明川添益货币");
        list.performItemClick(null, 0, 0);
        toggles(next(home, ActFundDetailCur.class), mobile, "000588");
        list.performItemClick(null, 1, 0);
        toggles(next(home, ActNewFundDetailCur.class), mobile, "970012");
    }

    /**
     * Builds a detail page directly with the fundcode and fundname extras, without going through
     * home or a list.
     */
    private static Activity open(Class<? extends Activity> page, String code, String name) {
        return org.robolectric.Robolectric.buildActivity(page,
                new android.content.Intent().putExtra("fundcode", code).putExtra("fundname", name)).setup().get();
    }

    /** The watch state is still unknown: a tap adds, as the icon shows; the add call fails. */
    private static void addFails(Activity page, String mobile, String code) throws Exception {
        // The caller must already have broken the add route, or this tap would succeed.
        page.findViewById(R.id.page_add).performClick();
        waitForToast(code + "添加自选失败，请检查网络");
        assertEquals(R.drawable.page_add, image(page.getWindow().getDecorView(), R.id.page_add));
        assertFalse(watched(mobile).contains(code));
    }

    /**
     * With getState failing, the page cannot learn the watch state, so its first tap adds. The
     * next tap deletes because the page now holds the state itself, and the failed delete leaves
     * the icon on page_added.
     */
    @Test
    public void fundPagesToggleTheWatchWhenTheServerFails() throws Exception {
        String mobile = "13900060191";
        signIn(mobile);
        breakRoute("GET", "fund/userfund/getState", null);     // HTTP 500, no body
        Activity fund = open(ActFundDetail.class, "110011", "远山成长精选混合A");
        fund.findViewById(R.id.page_add).performClick();
        waitForToast("110011添加自选成功");
        assertTrue(watched(mobile).contains("110011"));
        breakRoute("POST", "fund/userfund/del", null);
        fund.findViewById(R.id.page_add).performClick();
        waitForToast("110011删除自选失败，请检查网络");
        assertEquals(R.drawable.page_added, image(fund.getWindow().getDecorView(), R.id.page_add));
        assertTrue(watched(mobile).contains("110011"));

        // From here the add route fails too, so each remaining page kind shows the failure toast
        // and keeps page_add.
        breakRoute("POST", "fund/userfund/add", null);
        addFails(open(ActNewFundDetail.class, "970011", "青禾创新驱动混合"), mobile, "970011");
        addFails(open(ActNewFundDetailCur.class, "970012", "明川添益货币"), mobile, "970012");
        // A refusal message instead of a 500 also leaves the state unknown, here for
        // ActFundDetailCur.
        breakRoute("GET", "fund/userfund/getState", "请重新登录");     // a refusal: no data
        addFails(open(ActFundDetailCur.class, "000588", "长桥现金宝货币A"), mobile, "000588");
    }

    /**
     * DatePicker months are zero-based, so month - 1 turns 6 into 5 for June. Idling the main
     * looper after the confirm click lets its handler update the field before the next step.
     */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_pick_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.date_pick_yes).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the field and then clicks a position in the newest dialog's wheel list; the position
     * indexes the wheel's entries from 0.
     */
    private static void pickWheel(Activity screen, int field, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();    // ButterKnife takes one click a frame
        screen.findViewById(field).performClick();
        ListView wheel = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_list);
        wheel.performItemClick(null, position, position);
    }

    /**
     * Taps calculate and waits, through the base's waitForText, for the message to appear on the
     * screen.
     */
    private static void calculate(Activity screen, String message) throws Exception {
        screen.findViewById(R.id.docalculate).performClick();
        waitForText(screen, message);
    }

    @Test
    public void calculatorChecksTheFormAndOpensTheResult() throws Exception {
        signIn("13900060110");
        // Rewrites the saved home function items before home is built, so the first slot, lyt_1,
        // opens the calculator.
        SFUtils icons = new SFUtils(org.robolectric.RuntimeEnvironment.getApplication());
        List<FunctionItem> chosen = icons.getSelectFunctionItem();
        chosen.get(0).name = "定投计算器";
        chosen.get(0).imageUrl = "homeicons_blue_cal";
        icons.saveSelectFunctionItem(chosen);
        ActHomePageNew home = home();
        home.findViewById(R.id.lyt_1).performClick();
        ActFixedPlanCalculator calc = next(home, ActFixedPlanCalculator.class);
        View form = calc.getWindow().getDecorView();
        // The defaults are today as the end, one year before it as the start, and an amount of
        // 1000.
        String today = TimeUtil.getCurrentTimeUntilDay();
        assertEquals(today, text(form, R.id.endtime));
        assertEquals(TimeUtil.getAddYears(today, -1), text(form, R.id.starttime));
        assertEquals("1000", text(form, R.id.amount));

        AutoCompleteTextView code = (AutoCompleteTextView) calc.findViewById(R.id.fundcode);
        // Five digits still bring up the 110011 suggestion, but calculating with them fails the
        // six-digit check.
        type(code, "11001", "110011");
        calculate(calc, "基金代码不能小于6位");
        code.setText("110011");
        ((EditText) calc.findViewById(R.id.buyrate)).setText("1.6");
        calculate(calc, "费率不能大于1.5%");
        ((EditText) calc.findViewById(R.id.buyrate)).setText("1.2");
        // The start must be at least a month before the end: 2026-05-31 to 2026-06-30 is refused,
        // while 2026-05-30 passes.
        pickDate(calc, R.id.endtime, 2026, 6, 30);
        pickDate(calc, R.id.starttime, 2026, 5, 31);      // 30 days
        calculate(calc, "开始时间需比结束时间小一个月");
        pickDate(calc, R.id.starttime, 2026, 5, 30);      // 31 days
        // After position 1 of the btn_dtflag wheel the subday field reads 周1; position 2 of the
        // btn_subday wheel then makes it 周3 with the period 每周, which later give dtflag=1 and
        // subday=3.
        pickWheel(calc, R.id.btn_dtflag, 1);
        assertEquals("周1", text(form, R.id.subday));
        pickWheel(calc, R.id.btn_subday, 2);
        assertEquals("每周", text(form, R.id.dtflag));
        assertEquals("周3", text(form, R.id.subday));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This changes the bonus option, which appears later as bonusmethod=2 in the result URL.
        calc.findViewById(R.id.iv_round_unselect).performClick();
        // An unknown six-digit code passes the local checks and is refused only after the fund
        // lookup.
        code.setText("123456");
        calculate(calc, "基金代码不存在，请重新输入");

        code.setText("110011");
        // A final copy, so that the anonymous Callable can read it.
        final ActFixedPlanCalculator screen = calc;
        while (shadowOf(calc).getNextStartedActivity() != null) {
            // the home's permission request
        }
        // The wait ends once a started activity is queued, because the result page starts only
        // when the lookup has returned.
        calc.findViewById(R.id.docalculate).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        ActCalResult result = next(calc, ActCalResult.class);
        // fundTitle is the fund's name found by the lookup of 110011, not something typed into the
        // form.
        assertEquals("远山成长精选混合A", result.getIntent().getStringExtra("fundTitle"));
        String url = result.getIntent().getStringExtra("url");
        // Every form value reaches the URL: the two picked dates, weekly as 1 on day 3, the
        // default 1000, bonus method 2 and the 1.2 rate.
        assertTrue(url, url.endsWith("cal_result?fundcode=110011&begindate=2026-05-30"
                + "&enddate=2026-06-30&dtflag=1&subday=3&amount=1000&bonusmethod=2&buyrate=1.2"));

        // Reset clears the form; the dates must be picked again before a calculation.
        calc.findViewById(R.id.reset_data).performClick();
        assertEquals("请选择", text(form, R.id.starttime));
        assertEquals("请选择", text(form, R.id.endtime));
        assertEquals("每月", text(form, R.id.dtflag));
        assertEquals("1日", text(form, R.id.subday));
        assertEquals("", text(form, R.id.fundcode));
        assertEquals("", text(form, R.id.amount));
        assertEquals("", text(form, R.id.buyrate));
        assertEquals(R.drawable.img_single_select, image(form, R.id.iv_round_select));
        // Code and amount alone are not enough, because the dates and the rate are still empty
        // after the reset.
        code.setText("110011");
        ((EditText) calc.findViewById(R.id.amount)).setText("500");
        calculate(calc, "请填写空缺的数据后才可以进行计算");
    }

    /**
     * The rate "." is refused with its own message. With 1.2 the calculation reaches the broken
     * queryFundList route, and the 500 status shows in the message.
     */
    @Test
    public void calculatorRefusesABadRateAndOutlivesServerErrors() throws Exception {
        signIn("13900062003");
        ActFixedPlanCalculator calc = org.robolectric.Robolectric.buildActivity(ActFixedPlanCalculator.class).setup().get();
        breakRoute("POST", "fund/queryFundList", null);
        ((AutoCompleteTextView) calc.findViewById(R.id.fundcode)).setText("110011");
        ((EditText) calc.findViewById(R.id.buyrate)).setText(".");
        calculate(calc, "请填写正确的费率");
        ((EditText) calc.findViewById(R.id.buyrate)).setText("1.2");
        calculate(calc, "请求发送失败,errorcode=500");
    }
}
