/*
 * Exercises the home activity end to end: tab switching, the seven shortcut slots, the news list,
 * the event ticker, new funds, the market barometer, pull-to-refresh, the version dialog, and
 * answers that arrive after home has gone. Each test signs in with its own number through
 * startHome and uses settle or waitFor to let server answers reach the screen. SCREENS pairs each
 * shortcut name with the simple class name of the screen it opens, and startedFor checks a tap
 * against it. Tests that replace a server route restore the default routes in finally, because the
 * server is shared by every test.
 */
package com.talbelia.fund.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActFundSearch;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActInfo;
import com.talbelia.fund.activity.ActInfoDetail;
import com.talbelia.fund.activity.ActNewFundList;
import com.talbelia.fund.activity.ActNewFundShow;
import com.talbelia.fund.activity.barometer.ActBarometer;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.fragment.FmHomePage;
import com.talbelia.fund.fragment.FmMe;
import com.talbelia.fund.fragment.FmSelf;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;
import com.talbelia.fund.view.NoticeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Answer;
import standin.ApiServer;
import standin.Request;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeBase {

    /** The 17 shortcut names and the screens IconsUtil.goToRightPage maps them to. */
    static final String[] SCREENS = {"基金估值", "ActValuationRanking", "基金经理", "ActFundManager",
            "基金公司", "ActFundComp", "基金排行", "ActRanking", "基金诊断", "ActFundDiagnose", "基金转换",
            "ActFundTransfer", "市场估值", "ActMarketValuation", "基金组合", "ActIntelligentNew", "我的组合", "ActGroup",
            "基金定投", "ActFixedFund", "定投计算器", "ActFixedPlanCalculator", "从业考试", "ActAnswer", "预警",
            "ActWarning", "客户管理", "ActDiagnosis", "垫板云", "ActCloud1", "线下健诊", "ActBankCust", "在线课程",
            "ActOnlineCourses"};

    /** The screen the shortcut opened, by its class's simple name. */
    static Intent startedFor(ActHomePageNew home, String name) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // SCREENS alternates name and screen, so the entry after the name is its screen; an
        // unknown name gives index -1+1 = 0, whose entry is a name, and the assertion fails.
        String screen = SCREENS[Arrays.asList(SCREENS).indexOf(name) + 1];
        // endsWith with a leading dot matches the class name whatever its package.
        assertTrue(name + " opened " + intent, intent != null && intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    static String text(ActHomePageNew home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The view of slot n (1..7) by the name FmHomePage looks it up with: lyt_n, or lyt_n_tv. */
    static View slot(ActHomePageNew home, int n, String suffix) {
        // Ids are looked up by name so a loop can reach slot n; an unknown name gives id 0 and a
        // null view.
        return home.findViewById(home.getResources().getIdentifier("lyt_" + n + suffix, "id", home.getPackageName()));
    }

    /** Exactly the fragment of this tab is shown. */
    static void assertTab(ActHomePageNew home, Class<? extends Fragment> tab) {
        int shown = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Every added, visible fragment must be of the tab's type, and exactly one may be.
            if (f.isAdded() && !f.isHidden()) {
                assertTrue(f.getClass().getSimpleName(), tab.isInstance(f));
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void tabsSwitchAskOpensActInfoAndBackGoesToTheBackground() throws Exception {
        ActivityController<ActHomePageNew> controller = startHome("13900040001");
        ActHomePageNew home = controller.get();
        // The permission request made at start carries request code 100.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertTab(home, FmHomePage.class);
        click(home.findViewById(R.id.tab_self));
        assertTab(home, FmSelf.class);
        click(home.findViewById(R.id.tab_me));
        assertTab(home, FmMe.class);
        click(home.findViewById(R.id.tab_self));
        assertTab(home, FmSelf.class);
        int blue = home.getResources().getColor(R.color.icon_blue);
        // The 自选 label is blue while its tab is shown.
        assertEquals(blue, ((TextView) home.findViewById(R.id.self_tv)).getCurrentTextColor());

        // The ask tab opens ActInfo instead of switching fragments; after a pause and resume home
        // is back on the home fragment with its label blue.
        click(home.findViewById(R.id.tab_ask));
        started(home, ActInfo.class);
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTab(home, FmHomePage.class);
        assertEquals(blue, ((TextView) home.findViewById(R.id.home_tv)).getCurrentTextColor());

        // Back is consumed and moves the task to the background instead of finishing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
        // Ended here, its 自选 tab's timer asks for no quotes during a later test.
        controller.pause().stop().destroy();
    }

    @Test
    public void shortcutsShowTheStoredSelectionAndOpenTheirScreens() throws Exception {
        ActHomePageNew home = startHome("13900040002").get();
        // The same stored defaults EditorTest starts from.
        String[] defaults = {"基金排行", "基金估值", "基金组合", "客户管理", "我的组合", "基金诊断", "从业考试"};
        for (int i = 0; i < 7; i++) {
            assertEquals(defaults[i], ((TextView) slot(home, i + 1, "_tv")).getText().toString());
        }
        assertEquals(R.drawable.homeicons_ranking, shadowOf(((ImageView) home.findViewById(R.id.lyt_1_iv))
                .getDrawable()).getCreatedFromResId());

        // With both keys set, 从业考试 and 在线课程 open their screens directly instead of the unlock
        // dialog.
        SharedPreferencesUtil.putString(AppCfg.EXAM_ID, "1");
        SharedPreferencesUtil.putString(AppCfg.COURSE_PWD, "1");
        SFUtils sf = new SFUtils(home);
        List<FunctionItem> all = sf.getAllFunctionWithState();
        all.remove(0); // the tab title
        // The list is saved in chunks of seven; a short last chunk is padded from the start of the
        // list, so with the 17 names of SCREENS the third chunk holds three and takes four from
        // the front.
        for (int from = 0; from < all.size(); from += 7) {
            List<FunctionItem> selection = new ArrayList<>(all.subList(from, Math.min(from + 7, all.size())));
            for (int i = 0; selection.size() < 7; i++) {
                selection.add(all.get(i));
            }
            sf.saveSelectFunctionItem(selection);
            // Home is restarted for each chunk so it reads the newly saved selection.
            home = startHome("13900040002").get();
            for (int i = 0; i < 7; i++) {
                assertEquals(selection.get(i).name, ((TextView) slot(home, i + 1, "_tv")).getText().toString());
                click(slot(home, i + 1, ""));
                Intent intent = startedFor(home, selection.get(i).name);
                // 预警 is opened with an empty custid and doclickevent set to yes.
                if ("预警".equals(selection.get(i).name)) {
                    assertEquals("", intent.getStringExtra("custid"));
                    assertEquals("yes", intent.getStringExtra("doclickevent"));
                }
            }
        }
    }

    @Test
    public void newsListOpensItsItemsAndMore() throws Exception {
        ActHomePageNew home = startHome("13900040003").get();
        ListView news = (ListView) home.findViewById(R.id.infos_list);
        settle();
        // The seeded answer gives ten items; the first carries id 2001.
        assertEquals(10, news.getAdapter().getCount());
        Map<?, ?> newest = (Map<?, ?>) news.getAdapter().getItem(0);
        assertEquals("2001", newest.get("id"));
        assertTrue(shows(news, "三大指数震荡收涨，半导体板块领涨两市"));
        assertTrue(shows(news, "热点"));
        // The item at position 1 opens its detail with id 1001.
        shadowOf(news).performItemClick(1);
        assertEquals("1001", started(home, ActInfoDetail.class).getStringExtra("id"));
        click(home.findViewById(R.id.more_anno));
        started(home, ActInfo.class);
    }

    @Test
    public void anEmptyNewsListShowsTheEmptyTip() throws Exception {
        // An empty rows list stands in for a day without news.
        server.route("GET", "fund/news/getHomeList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) {
                return Answer.ok().with("rows", new ArrayList<Object>());
            }
        });
        try {
            ActHomePageNew home = startHome("13900040004").get();
            settle();
            // The empty tip replaces the list, and 更多 then opens nothing.
            assertEquals(View.VISIBLE, home.findViewById(R.id.empty_info_tip).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.infos_list).getVisibility());
            click(home.findViewById(R.id.more_anno));
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            restoreHomeApi();
        }
    }

    @Test
    public void tickerFlipsTheMajorEventsAndOpensOne() throws Exception {
        ActHomePageNew home = startHome("13900040005").get();
        NoticeView ticker = (NoticeView) home.findViewById(R.id.fipper);
        settle();
        // Four events are loaded and flipping; the one at index 1 opens its detail with id 1002.
        assertEquals(4, ticker.getChildCount());
        assertTrue(ticker.isFlipping());
        assertEquals("证监会发布公募基金费率改革第三阶段方案", ((TextView) ticker.getChildAt(1)).getText().toString());
        click(ticker.getChildAt(1));
        assertEquals("1002", started(home, ActInfoDetail.class).getStringExtra("id"));
    }

    @Test
    public void newFundsShowTheTwoNewestAndOpenThem() throws Exception {
        ActHomePageNew home = startHome("13900040006").get();
        ListView funds = (ListView) home.findViewById(R.id.newfund_list);
        settle();
        // Only two funds are listed; tapping the first passes its code, name and a share title
        // made of the name plus 正在发行.
        assertEquals(2, funds.getAdapter().getCount());
        assertTrue(shows(funds, "中国银行"));
        assertTrue(shows(funds, "970215"));
        shadowOf(funds).performItemClick(0);
        Intent intent = started(home, ActNewFundShow.class);
        assertEquals("970101", intent.getStringExtra("fundcode"));
        assertEquals("远山科技创新混合A", intent.getStringExtra("fundname"));
        assertEquals("远山科技创新混合A正在发行", intent.getStringExtra("sharetitle"));
        click(home.findViewById(R.id.more_fund));
        started(home, ActNewFundList.class);
    }

    @Test
    public void barometerShowsTheReadingInForceAndOpensActBarometer() throws Exception {
        // The expected reading is the one with the latest begdate not after today; yyyyMMdd
        // strings have fixed width, so string comparison orders them by day, and the empty start
        // lets any such day win.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String begdate = "";
        int state = 0;
        for (Map<String, Object> reading : Seed.list("barometer.json")) {
            String day = Request.text(reading.get("begdate"));
            if (day.compareTo(today) <= 0 && day.compareTo(begdate) > 0) {
                begdate = day;
                // jjtz runs 1..4 and becomes an index 0..3; a jjtz of 3 gives state 2, advice 观望;
                // 可定投加仓 and picture iv_barometer2.
                state = Integer.parseInt(Request.text(reading.get("jjtz"))) - 1;
            }
        }
        String[] advice = {"加仓", "观望; 注意止盈", "观望; 可定投加仓", "减仓"};
        // States 1 and 2 share the middle picture.
        int[] images = {R.id.iv_barometer1, R.id.iv_barometer2, R.id.iv_barometer2, R.id.iv_barometer3};
        ActHomePageNew home = startHome("13900040007").get();
        settle();
        assertEquals(advice[state], text(home, R.id.tv_bara_1));
        // begdate is split into its day, and a month prefixed with a slash.
        assertEquals(begdate.substring(6), text(home, R.id.tv_day));
        assertEquals("/" + begdate.substring(4, 6), text(home, R.id.tv_month));
        assertEquals(View.VISIBLE, home.findViewById(images[state]).getVisibility());
        // pictures left from earlier readings: a refresh shows the current one alone
        for (int image : images) {
            home.findViewById(image).setVisibility(View.VISIBLE);
        }
        // Refreshing reloads the reading, which must hide every picture but the current one.
        pullToRefresh(home);
        settle();
        for (int image : images) {
            assertEquals(image == images[state] ? View.VISIBLE : View.GONE, home.findViewById(image).getVisibility());
        }
        click(home.findViewById(R.id.lyt_barometer));
        started(home, ActBarometer.class);
    }

    @Test
    public void answersArrivingAfterHomeIsLeftAreDropped() throws Exception {
        signIn("13900040010");
        // Home runs its full lifecycle before any answer arrives; settle then delivers them after
        // destroy, and none may show a dialog.
        Robolectric.buildActivity(ActHomePageNew.class).create().start().resume().pause().stop().destroy();
        settle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private static SwipeRefreshLayout pullToRefresh(ActHomePageNew home) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.refreshlayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection runs the refresh without a touch gesture, and the field lookup throws if the
        // support library's field name differs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first so the spinner is on, as after a real pull, and the refresh can be seen to
        // stop.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    @Test
    public void searchOpensAndPullToRefreshReloadsAll() throws Exception {
        final ActHomePageNew home = startHome("13900040008").get();
        click(home.findViewById(R.id.search));
        started(home, ActFundSearch.class);
        final ListView news = (ListView) home.findViewById(R.id.infos_list);
        final NoticeView ticker = (NoticeView) home.findViewById(R.id.fipper);
        settle();
        // Emptying the list and the ticker means only the refresh can fill them again.
        news.setAdapter(null);
        ticker.removeAllViews();

        final SwipeRefreshLayout refresh = pullToRefresh(home);
        waitForText(home, "刷新成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refresh is done once the list has an adapter, the ticker holds four events
                // and the spinner has stopped.
                return news.getAdapter() != null && ticker.getChildCount() == 4 && !refresh.isRefreshing();
            }
        });
    }

    @Test
    public void versionCheckShowsANewerVersionAtMostOnceADay() throws Exception {
        startHome("13900040009");
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first start shows the server's newer version and its release notes.
        assertTrue(shows(dialog.getWindow().getDecorView(), "最新版本：1.1.0"));
        assertTrue(shows(dialog.getWindow().getDecorView(), "1. 首页新增市场晴雨表\n2. 新发基金支持按托管银行查看\n3. 修复若干问题"));

        // within 24 hours: no second dialog
        startHome("13900040009");
        settle();
        // Still one dialog: the second start came within the 24-hour window.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the app at the server's latest version gets none either, a day later
        SharedPreferencesUtil.putLong("last_time_show_version", System.currentTimeMillis() - 25L * 3600 * 1000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";
        startHome("13900040009");
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
