/*
 * Tests the 自选 tab on the home screen and the ActOrderSelfFund watchlist editor against the test
 * server. Each test seeds the server's list with signInWatching, waits for the tab's quotes, acts
 * by clicks or direct listener calls, then checks rows drawn through the adapter and the stored
 * order. Real-time polling with looper idling covers background work such as the quote timer. The
 * error tests break routes first, then check that the server list is unchanged and the screens
 * stay usable.
 */
package com.talbelia.fund.funds;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActFundDetail;
import com.talbelia.fund.activity.ActFundDetailCur;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActNewFundDetail;
import com.talbelia.fund.activity.ActOrderSelfFund;
import com.talbelia.fund.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the 自选 tab, its sorting, the empty watchlist, opening a row, editing the watchlist. */
public class WatchlistTest extends FundsTestBase {

    /**
     * Resolves a color resource to its ARGB value through the view's resources, for comparison
     * with a TextView's current text color.
     */
    private static int color(View v, int id) {
        return v.getResources().getColor(id);
    }

    private static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Polls until millis of real time have passed. Each round idles the main looper so posted UI
     * updates run, and returns as soon as the text differs from before; otherwise it sleeps 50 ms,
     * and at the deadline it fails naming the old text.
     */
    private static void waitForChange(View self, int id, String before, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!text(self, id).equals(before)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(before + " did not change");
    }

    @Test
    public void selfTabShowsQuotesListsAndRefreshes() throws Exception {
        signInWatching("13900060101", "110011", "000588", "519069");
        ActivityController<ActHomePageNew> controller = Robolectric.buildActivity(ActHomePageNew.class).setup();
        // Snapshots the live threads before the tab opens, so the quote timer thread it starts can
        // be picked out afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View self = selfTab(controller.get());
        assertEquals("上证指数", text(self, R.id.title1));
        // title3 starting with "-" goes with a green title2, while title5 is orange.
        assertTrue(text(self, R.id.title3).startsWith("-"));
        assertEquals(color(self, R.color.text_green), ((TextView) self.findViewById(R.id.title2)).getCurrentTextColor());
        assertEquals("深证成指", text(self, R.id.title4));
        assertEquals(color(self, R.color.orange), ((TextView) self.findViewById(R.id.title5)).getCurrentTextColor());
        assertEquals("创业板指", text(self, R.id.title7));

        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        // Only the non-money funds are listed here; 000588 appears after the switch to the money
        // list.
        waitForNames(list, "远山成长精选混合A", "长桥价值优选股票");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2.4835", text(row, R.id.nav));
        assertEquals("-5.17%", text(row, R.id.shouyilv));
        assertEquals("12-11", text(row, R.id.date));
        assertEquals("2.4718", text(row, R.id.per));
        assertEquals("-0.47%", text(row, R.id.per1));
        assertEquals("12-11", text(self, R.id.middle_title_1_date));
        // The first column's date is the quote date 12-11, while the second shows today.
        assertEquals(TimeUtil.getTodayDate(), text(self, R.id.middle_title_2_date));

        self.findViewById(R.id.currency_fund).performClick();
        waitForNames(list, "长桥现金宝货币A");
        row = list.getAdapter().getView(0, null, list);
        assertEquals("0.6612", text(row, R.id.nav));
        assertEquals("2.460%", text(row, R.id.per));
        assertEquals("万份收益", text(self, R.id.middle_title_1));

        // Pull to refresh asks for the quotes again; the server gives the next price.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) self.findViewById(R.id.refreshlayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitForChange(self, R.id.title2, text(self, R.id.title2), 10000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        // With no action the timer asks again within 15 s; it ends with the tab's view.
        waitForChange(self, R.id.title2, text(self, R.id.title2), 20000);
        // Exactly one new thread named Timer-… must exist since the snapshot, and destroying the
        // activity must end it within 5 s.
        List<Thread> timers = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void orderHeadersCycleDescendingAscendingUnsorted() throws Exception {
        // Growth: 161725 0.60, 519069 0.02, 110011 -5.17; money 七日年化: 000588, 970012, 003474.
        signInWatching("13900060102", "519069", "110011", "161725", "003474", "000588", "970012");
        // Unsorted, the list keeps the seeded order: 519069, 110011, 161725.
        View self = selfTab(home());
        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        waitForNames(list, "长桥价值优选股票", "远山成长精选混合A", "青禾中证白酒指数");
        View byNav = self.findViewById(R.id.order_1_lyt);
        // Each tap on a header moves one step through descending, ascending and back to the
        // server's order, and the icon goes order_down, order_up, order_none.
        byNav.performClick();
        waitForNames(list, "青禾中证白酒指数", "长桥价值优选股票", "远山成长精选混合A");
        assertEquals(R.drawable.order_down, image(self, R.id.order_1));
        byNav.performClick();
        waitForNames(list, "远山成长精选混合A", "长桥价值优选股票", "青禾中证白酒指数");
        assertEquals(R.drawable.order_up, image(self, R.id.order_1));
        byNav.performClick();
        waitForNames(list, "长桥价值优选股票", "远山成长精选混合A", "青禾中证白酒指数");
        assertEquals(R.drawable.order_none, image(self, R.id.order_1));
        // The other header starts its own cycle, descending by the estimate.
        self.findViewById(R.id.order_2_lyt).performClick();
        waitForNames(list, "青禾中证白酒指数", "长桥价值优选股票", "远山成长精选混合A");
        assertEquals(R.drawable.order_down, image(self, R.id.order_2));

        self.findViewById(R.id.currency_fund).performClick();
        waitForNames(list, "远山天天利货币", "长桥现金宝货币A", "明川添益货币");
        // In the money list order_2 sorts by 七日年化: one tap gives 000588, 970012, 003474 and the
        // next reverses it.
        self.findViewById(R.id.order_2_lyt).performClick();
        waitForNames(list, "长桥现金宝货币A", "明川添益货币", "远山天天利货币");
        self.findViewById(R.id.order_2_lyt).performClick();
        waitForNames(list, "远山天天利货币", "明川添益货币", "长桥现金宝货币A");
    }

    @Test
    public void emptyWatchlistShowsRecommendationCards() throws Exception {
        signIn("13900060103");
        ActHomePageNew home = home();
        View self = selfTab(home);
        final LinearLayout gallery = (LinearLayout) self.findViewById(R.id.gallery);
        // With an empty watchlist the tab builds five recommendation cards, shows
        // reco_fund_content and hides self_fund_content.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gallery.getChildCount() == 5;
            }
        });
        assertEquals(View.VISIBLE, self.findViewById(R.id.reco_fund_content).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.self_fund_content).getVisibility());
        // The best one-year return first.
        View first = gallery.getChildAt(0);
        assertEquals("长桥价值优选股票", text(first, R.id.fundname));
        assertEquals("近一年收益率", text(first, R.id.fundtxt));
        assertTrue(text(first, R.id.fundrate).endsWith("%"));
        // A card opens the page kind of its fund: 000588 opens ActFundDetailCur and 217022 opens
        // ActFundDetail.
        card(gallery, "长桥现金宝货币A").performClick();
        assertEquals("000588", next(home, ActFundDetailCur.class).getIntent().getStringExtra("fundcode"));
        card(gallery, "明川稳健收益债券").performClick();
        assertEquals("217022", next(home, ActFundDetail.class).getIntent().getStringExtra("fundcode"));
    }

    /**
     * Finds the card by its fundname text and fails if none matches; only the first card's
     * position is fixed by the test, so the others are looked up by name.
     */
    private static View card(LinearLayout gallery, String name) {
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (text(gallery.getChildAt(i), R.id.fundname).equals(name)) {
                return gallery.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void listRowOpensTheFundsPage() throws Exception {
        signInWatching("13900060104", "970011", "000588");
        ActHomePageNew home = home();
        View self = selfTab(home);
        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        waitForNames(list, "青禾创新驱动混合");
        // The 970011 row opens ActNewFundDetail, which shows the code in its fundcode field; the
        // money row passes 000588 as an intent extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActNewFundDetail page = next(home, ActNewFundDetail.class);
        assertEquals("970011", text(page.getWindow().getDecorView(), R.id.fundcode));
        self.findViewById(R.id.currency_fund).performClick();
        waitForNames(list, "长桥现金宝货币A");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("000588", next(home, ActFundDetailCur.class).getIntent().getStringExtra("fundcode"));
    }

    @Test
    public void editReordersDeletesAndUploads() throws Exception {
        String mobile = "13900060105";
        signInWatching(mobile, "110011", "519069", "161725", "000588");
        ActivityController<ActHomePageNew> controller = homeController();
        ActHomePageNew home = controller.get();
        View self = selfTab(home);
        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        waitForNames(list, "远山成长精选混合A", "长桥价值优选股票", "青禾中证白酒指数");
        self.findViewById(R.id.gotoorder).performClick();
        ActOrderSelfFund edit = next(home, ActOrderSelfFund.class);
        DragSortListView rows = (DragSortListView) edit.findViewById(R.id.listview);

        rows.moveItem(2, 0);          // drag 青禾 to the top
        ListAdapter adapter = rows.getInputAdapter();
        assertEquals(Arrays.asList("青禾中证白酒指数", "远山成长精选混合A", "长桥价值优选股票"), names(adapter, rows));
        // After the drag the order is 161725, 110011, 519069; make_top on row 2 moves 519069 to
        // the top, giving 519069, 161725, 110011.
        adapter.getView(2, null, rows).findViewById(R.id.make_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter is read again after idling, so the check sees the list's current adapter.
        adapter = rows.getInputAdapter();
        assertEquals(Arrays.asList("长桥价值优选股票", "青禾中证白酒指数", "远山成长精选混合A"), names(adapter, rows));

        ((CheckBox) adapter.getView(1, null, rows).findViewById(R.id.select_all)).setChecked(true);
        // Checking row 1, which holds 161725, counts one selection on the delete button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除(1)", text(edit.getWindow().getDecorView(), R.id.delete));
        edit.findViewById(R.id.delete).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Delete reaches the server at once, before any upload: 161725 is gone and the rest keep
        // their stored order.
        assertEquals(Arrays.asList("110011", "519069", "000588"), watched(mobile));
        assertEquals(Arrays.asList("长桥价值优选股票", "远山成长精选混合A"), names(rows.getInputAdapter(), rows));

        final ActOrderSelfFund screen = edit;
        // Upload sends the edited order and finishes the editor, so the wait ends on isFinishing.
        edit.findViewById(R.id.upload).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The money fund keeps its place; 自选 shows the new order on return.
        assertEquals(Arrays.asList("519069", "110011", "000588"), watched(mobile));
        controller.pause().resume();
        waitForNames(list, "长桥价值优选股票", "远山成长精选混合A");
    }

    @Test
    public void editorAndSelfTabOutliveServerErrors() throws Exception {
        String mobile = "13900062001";
        signInWatching(mobile, "110011", "519069", "000588");
        ActivityController<ActHomePageNew> controller = Robolectric.buildActivity(ActHomePageNew.class).setup();
        ActHomePageNew home = controller.get();
        View self = selfTab(home);
        ListView list = (ListView) self.findViewById(R.id.fund_listview);
        waitForNames(list, "远山成长精选混合A", "长桥价值优选股票");
        // The delete route and both batch upload routes fail from here on.
        breakRoute("POST", "fund/userfund/del", null);
        breakRoute("POST", "fund/userfund/batchEdit", null);
        breakRoute("POST", "fund/userfund/batchEditCur", null);
        self.findViewById(R.id.gotoorder).performClick();
        ActOrderSelfFund edit = next(home, ActOrderSelfFund.class);
        DragSortListView rows = (DragSortListView) edit.findViewById(R.id.listview);
        ((CheckBox) rows.getInputAdapter().getView(0, null, rows).findViewById(R.id.select_all)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.delete).performClick();
        // settle lets each failed call finish before the next step, so the later checks see the
        // state after the failure.
        settle();
        edit.findViewById(R.id.upload).performClick();
        settle();
        // A failed upload keeps the editor open; the server's list is unchanged.
        assertFalse(edit.isFinishing());
        assertEquals(Arrays.asList("110011", "519069", "000588"), watched(mobile));
        // The editor opened from the money list also stays open when its upload fails.
        self.findViewById(R.id.currency_fund).performClick();
        waitForNames(list, "长桥现金宝货币A");
        self.findViewById(R.id.gotoorder).performClick();
        edit = next(home, ActOrderSelfFund.class);
        edit.findViewById(R.id.upload).performClick();
        settle();
        assertFalse(edit.isFinishing());
        controller.pause().stop().destroy();

        // The lists and the recommendations failing leave a new 自选 tab showing its quotes.
        breakRoute("GET", "fund/userfund/getList", null);
        breakRoute("GET", "fund/getRecommendList", null);
        controller = Robolectric.buildActivity(ActHomePageNew.class).setup();
        self = selfTab(controller.get());
        // The 500 of the list call shows as text, and the gallery stays empty because the
        // recommendations call failed too.
        waitForText(controller.get(), "获取信息失败,errorcode=500");
        settle();
        assertEquals(0, ((LinearLayout) self.findViewById(R.id.gallery)).getChildCount());
        controller.pause().stop().destroy();
    }
}
