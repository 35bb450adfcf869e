/*
 * Robolectric tests that open the app's web screens from the home screens and check what each
 * loads, its title and share data, and how its close button steps back. SHORTCUT_PAGES drives one
 * test: for each row the shortcut is opened with IconsUtil.goToRightPage, the screen class is
 * looked up by name under com.talbelia.fund.activity and the page checked with checkPage. The
 * share tests push WebView history entries so the current page differs from the one first loaded,
 * then read the link that would be shared.
 */
package com.talbelia.fund.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAboutUs;
import com.talbelia.fund.activity.ActCalResult;
import com.talbelia.fund.activity.ActFeedBack;
import com.talbelia.fund.activity.ActHomePage;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActInfo;
import com.talbelia.fund.activity.ActInfoDetail;
import com.talbelia.fund.activity.ActIntelligent;
import com.talbelia.fund.activity.ActQuestion;
import com.talbelia.fund.activity.barometer.ActBarometer;
import com.talbelia.fund.utils.IconsUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends WebTestBase {

    /** Home shortcut title, screen it opens, the URL it loads, its share title (null: no share). */
    private static final String[][] SHORTCUT_PAGES = {
            {"基金排行", "ActRanking", "https://www.h5host.example/h5/index.html#/ranking", "基金排行"},
            {"基金估值", "ActValuationRanking", "https://www.h5host.example/h5/index.html#/valuation_ranking", null},
            {"基金经理", "fundmanager.ActFundManager", "https://www.fundsite.example/h5/index.html#/fundmanagerlist", "基金经理"},
            {"基金公司", "fundcomp.ActFundComp", "https://www.webapp.example/h5/index.html#/fundcomp", "基金公司"},
            {"基金转换", "ActFundTransfer", "https://www.webapp.example/h5/index.html#/fund_transfer", null},
            {"基金诊断", "ActFundDiagnose", "https://www.portal.example/h5/index.html#/funddiagnoselist", null},
            {"基金定投", "ActFixedFund", H5 + "fixed_fund", "基金定投"},
            {"基金组合", "ActIntelligentNew", H5 + "intelligent_new", "基金组合"},
            {"市场估值", "ActMarketValuation", H5 + "market_valuation", "市场估值"},
            {"线下健诊", "bankcust.ActBankCust", H5 + "bankcust_index?token={token}", null},
            {"在线课程", "course.ActOnlineCourses", H5 + "courses?token={token}", null},
    };

    @Test
    public void shortcutPagesLoadTheirPageShareItAndCloseStepsBack() throws Exception {
        String token = signIn("13900050001");
        // COURSE_PWD is stored before the course shortcut is opened.
        SharedPreferencesUtil.putString("COURSE_PWD", "paid in this test");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        // All shortcuts are opened from the same home screen in table order.
        for (String[] row : SHORTCUT_PAGES) {
            IconsUtil.goToRightPage(home, row[0]);
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName("com.talbelia.fund.activity." + row[1]);
            Activity page = next(home, screen);
            // The {token} placeholder takes the signed-in token: with token T the course row
            // expects H5 + courses?token=T.
            checkPage(page, row[2].replace("{token}", token), row[3], true);
        }
    }

    @Test
    public void homeOpensBarometerInfoAndNewsPagesSharedWithoutToken() throws Exception {
        String token = signIn("13900050002");
        final ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();

        // lyt_barometer opens ActBarometer on the barometer page.
        home.findViewById(R.id.lyt_barometer).performClick();
        checkPage(next(home, ActBarometer.class), "https://www.webapp.example/h5/index.html#/fund_barometer", "基金晴雨表", true);

        // 问问 opens the info page; shared from a followed link, the token is cut out of the link
        click(home, R.id.tab_ask);
        ActInfo info = next(home, ActInfo.class);
        String url = "https://www.h5host.example/h5/index.html#/info?token=" + token;
        assertEquals(url, loaded(info));
        // The second entry makes a detail page with the token current, so the share reads the
        // current URL rather than the one first loaded.
        shadowOf(web(info)).pushEntryToHistory(url);
        shadowOf(web(info)).pushEntryToHistory("https://www.h5host.example/h5/index.html#/info_detail/9?token=" + token);
        UMWeb shared = share(info);
        // ?token=... is replaced by ?isSharedUrl=1, and the share title is the WebView's title.
        assertEquals("https://www.h5host.example/h5/index.html#/info_detail/9?isSharedUrl=1", shared.getUrl());
        assertEquals(web(info).getTitle(), shared.getTitle());
        // The share board lists WeChat, QQ and more, in that order.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.MORE), ShareAction.getLastOpened().getDisplayList());
        // The first close goes back to the info page; the second finishes the screen.
        click(info, R.id.iv_close);
        assertEquals(url, web(info).getUrl());
        click(info, R.id.iv_close);
        assertTrue(info.isFinishing());

        // a news row opens its article; the share link is built from the id, without the token
        final ListView news = (ListView) home.findViewById(R.id.infos_list);
        // The news list fills asynchronously; the wait needs at least one row before row 0 is
        // tapped.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return news.getAdapter() != null && news.getAdapter().getCount() > 0;
            }
        });
        news.performItemClick(null, 0, 0);
        ActInfoDetail detail = next(home, ActInfoDetail.class);
        // The article id comes from the intent extra, so the expected URLs follow whatever row 0
        // held.
        String id = detail.getIntent().getStringExtra("id");
        assertEquals("https://www.h5host.example/h5/index.html#/info_detail/" + id + "?token=" + token, loaded(detail));
        shared = share(detail);
        assertEquals("http://www.h5host.example/h5/index.html#/info_detail/" + id + "?isSharedUrl=1", shared.getUrl());
        assertEquals(web(detail).getTitle(), shared.getTitle());
        checkPage(detail, loaded(detail), null, true);
    }

    @Test
    public void profileOpensFeedbackAndAboutUsWhosePhoneRowDials() throws Exception {
        String token = signIn("13900050003");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        click(home, R.id.tab_me);

        click(home, R.id.feedback);
        ActFeedBack feedback = next(home, ActFeedBack.class);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.header_name)).getText().toString());
        // The feedback page carries the token in its query and is checked with no share title.
        checkPage(feedback, H5 + "feedback?token=" + token, null, true);

        click(home, R.id.about_us);
        ActAboutUs about = next(home, ActAboutUs.class);
        // Tapping the phone row starts an ACTION_DIAL intent with a tel: URI, which opens the
        // dialer without placing the call.
        click(about, R.id.phone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:// 0000-00000000", dial.getDataString());
        click(about, R.id.iv_close);
        assertTrue(about.isFinishing());
    }

    @Test
    public void olderHomeDrawerOpensTheIntelligentPlan() throws Exception {
        signIn("13900050004");
        ActHomePage home = Robolectric.buildActivity(ActHomePage.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.left_menu);
        // Drawer position 1 of the older home opens ActIntelligent.
        drawer.performItemClick(null, 1, 0);
        ActIntelligent page = next(home, ActIntelligent.class);
        assertEquals("智能组合", ((TextView) page.findViewById(R.id.header_name)).getText().toString());
        checkPage(page, H5 + "intelligent/", "智能组合", true);
    }

    @Test
    public void calculatorResultLoadsItsUrlAndQuestionPageCloses() throws Exception {
        signIn("13900050005");
        // as ActFixedPlanCalculator opens it once the server knows the fund
        String url = "https://www.planner.example/h5/index.html#/cal_result?fundcode=000001&begindate=2025-01-02"
                + "&enddate=2026-01-02&dtflag=1&subday=8&amount=1000&bonusmethod=1&buyrate=1.2";
        // ActCalResult takes its title and URL from the fundTitle and url extras; the page title
        // is the fund title followed by a fixed suffix.
        Intent intent = new Intent().putExtra("fundTitle", "远山成长混合").putExtra("url", url);
        ActCalResult result = Robolectric.buildActivity(ActCalResult.class, intent).setup().get();
        checkPage(result, url, "远山成长混合定投计算结果", false);

        // The question screen is opened on its own, and only its close button is checked.
        ActQuestion question = Robolectric.buildActivity(ActQuestion.class).setup().get();
        click(question, R.id.iv_close);
        assertTrue(question.isFinishing());
    }
}
