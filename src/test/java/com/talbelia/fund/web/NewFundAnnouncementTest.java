/*
 * Robolectric tests of the new-fund announcement list reached from the older ActHomePage drawer.
 * The list fills from the server asynchronously, so each test waits for an adapter before reading
 * rows, inspects row views through texts and opens a detail screen by tapping a row. The second
 * test makes the list route fail during a pull-to-refresh and checks that rows already shown stay
 * usable.
 */
package com.talbelia.fund.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActHomePage;
import com.talbelia.fund.activity.ActNewFundAnnouncement;
import com.talbelia.fund.activity.ActNewFundAnnouncementDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NewFundAnnouncementTest extends WebTestBase {

    /** The texts a row shows, in layout order. */
    private static List<String> texts(View v) {
        // Collects text depth-first: a TextView gives its own text, a ViewGroup the texts of its
        // children in child order, any other view nothing, so an empty group yields an empty list.
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void drawerListShowsTheNewestTenStyledByTypeAndATapOpensOne() throws Exception {
        signIn("13900050021");
        ActHomePage home = Robolectric.buildActivity(ActHomePage.class).setup().get();
        ((ListView) home.findViewById(R.id.left_menu)).performItemClick(null, 2, 0);
        ActNewFundAnnouncement page = next(home, ActNewFundAnnouncement.class);
        final ListView list = (ListView) page.findViewById(R.id.lv_new_fund_announcements);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        ListAdapter rows = list.getAdapter();
        // 11 announcements on the server: the first page holds the ten newest, newest first
        assertEquals(10, rows.getCount());
        // On a type 2 row the tag comes first, then the title, then the time.
        List<String> first = texts(rows.getView(0, null, list));   // type 2
        assertEquals("最新", first.get(0));
        assertEquals("远山科技创新混合型证券投资基金基金份额发售公告", first.get(1));
        // The time on this row differs from the raw timestamp, unlike on the normal row below.
        assertFalse("2026-12-14 08:00:00".equals(first.get(2)));  // shown as time passed
        assertEquals("热点", texts(rows.getView(1, null, list)).get(0));
        List<String> normal = texts(rows.getView(5, null, list));  // type 0: no tag, the raw time
        assertEquals(Arrays.asList("青禾短债债券型证券投资基金基金合同及托管协议", "2026-11-09 08:00:00"), normal);
        // scrolled into a recycled hot row, a normal one is built afresh, without the hot tag
        assertEquals(normal, texts(rows.getView(5, rows.getView(1, null, list), list)));
        assertEquals("远山养老目标日期2045三年持有期混合型基金中基金发售公告", texts(rows.getView(4, null, list)).get(1));
        // Every row's texts are gathered so one title can be shown absent from all ten.
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            all.addAll(texts(rows.getView(i, null, list)));
        }
        assertEquals("青禾双利增强债券型证券投资基金份额发售公告", texts(rows.getView(9, null, list)).get(1));
        assertFalse(all.contains("明川价值精选混合型证券投资基金更新招募说明书"));

        // Row 5 opens the detail for id 5006 at news/5006.
        list.performItemClick(null, 5, 0);
        ActNewFundAnnouncementDetail detail = next(page, ActNewFundAnnouncementDetail.class);
        checkPage(detail, "https://www.fundsite.example/h5/index.html#/news/5006", "新基金公告详情", false);
    }

    @Test
    public void aRowTappedWhileARefreshFailsStillOpensIt() throws Exception {
        signIn("13900050022");
        ActNewFundAnnouncement page = Robolectric.buildActivity(ActNewFundAnnouncement.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lv_new_fund_announcements);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // From here the list request fails, so the refresh below cannot succeed.
        breakRoute("POST", "fund/notice/getNewFundList", null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.refreshlayout);
        // setRefreshing(true) does not notify the refresh listener, so the private mListener field
        // is read by reflection and onRefresh called directly; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A row tapped before the failure arrives still opens with the id from the rows already
        // loaded.
        list.performItemClick(null, 5, 0);    // while the refresh is out
        assertEquals("5006", next(page, ActNewFundAnnouncementDetail.class).getIntent().getStringExtra("id"));

        // After the failure message the spinner is off, and the ten old rows remain and still open
        // the same detail.
        waitForText(page, "获取基金公告列表失败，请检查网络");
        assertFalse(refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getCount());
        list.performItemClick(null, 5, 0);
        assertEquals("5006", next(page, ActNewFundAnnouncementDetail.class).getIntent().getStringExtra("id"));
    }
}
