/*
 * Robolectric tests of the JavaScript bridge that the app's web screens expose. Each test signs
 * in, opens a web screen from ActHomePageNew, calls bridge functions by name through js(page,
 * name, args...) and checks what each call produced: the next activity and its intent extras, the
 * URL it loaded, its header title, or a script loaded back into the page. checkPage, loaded, web,
 * click and H5 come from WebTestBase. Intents are taken from the page's queue in call order, so
 * each call and the read that follows it must stay paired.
 */
package com.talbelia.fund.web;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAnswer;
import com.talbelia.fund.activity.ActFixedPlanCalculator;
import com.talbelia.fund.activity.ActFundAnnouncementDetail;
import com.talbelia.fund.activity.ActFundDetail;
import com.talbelia.fund.activity.ActFundDetailCur;
import com.talbelia.fund.activity.ActFundDiagnoseDetail;
import com.talbelia.fund.activity.ActFundTransfer;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActIntelligentNew;
import com.talbelia.fund.activity.ActMarketValuation;
import com.talbelia.fund.activity.ActNewFundAnnouncementDetail;
import com.talbelia.fund.activity.ActNewFundList;
import com.talbelia.fund.activity.ActNewFundShow;
import com.talbelia.fund.activity.bankcust.ActBankCust;
import com.talbelia.fund.activity.bankcust.ActBankCustAlter;
import com.talbelia.fund.activity.bankcust.ActBankCustCompare;
import com.talbelia.fund.activity.bankcust.ActBankCustDetail;
import com.talbelia.fund.activity.bankcust.ActBankCustFundCompare;
import com.talbelia.fund.activity.fundcomp.ActFundComp;
import com.talbelia.fund.activity.fundcomp.ActFundcompDetail;
import com.talbelia.fund.activity.fundmanager.ActFundManagerDetail;
import com.talbelia.fund.activity.group.ActGroupUserEdit;
import com.talbelia.fund.utils.IconsUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends WebTestBase {

    /**
     * Reads a TextView by id as a String; a view of another type makes the cast fail.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void fundPageBridgeOpensScreensWithTheirExtras() throws Exception {
        signIn("13900050011");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        IconsUtil.goToRightPage(home, "基金公司");
        ActFundComp page = next(home, ActFundComp.class);

        // The first argument becomes the comp_code query value and the second the header text and
        // page title.
        js(page, "goToFundcompDetail", "80001", "远山基金");
        ActFundcompDetail comp = next(page, ActFundcompDetail.class);
        assertEquals("远山基金", text(comp, R.id.header_name));
        checkPage(comp, "https://www.webapp.example/h5/index.html#/fundcompdetail?comp_code=80001", "远山基金", true);

        // Arguments are manager code, name and fund code: "M01", "李明", "000001" yield
        // code=M01&fundcode=000001 and a title of 基金经理- followed by the name.
        js(page, "goToFundmanager", "M01", "李明", "000001");
        checkPage(next(page, ActFundManagerDetail.class),
                "https://www.fundsite.example/h5/index.html#/fundmanagerdetail?code=M01&fundcode=000001", "基金经理-李明", true);

        // The fund code fills both the fundcode view and the URL; the title is the fund name
        // followed by a fixed suffix.
        js(page, "goToFundDiagnoseDetail", "000001", "远山科技创新混合型证券投资基金");
        ActFundDiagnoseDetail diagnose = next(page, ActFundDiagnoseDetail.class);
        assertEquals("000001", text(diagnose, R.id.fundcode));
        checkPage(diagnose, "https://www.portal.example/h5/index.html#/funddiagnosedetail?fundcode=000001",
                "远山科技创新混合型证券投资基金-基金诊断", true);

        // The two notice calls differ in screen and path: goNoticeDetail opens
        // ActNewFundAnnouncementDetail at news/5001, goNoticeDetail_fund opens
        // ActFundAnnouncementDetail at fund_news/7001.
        js(page, "goNoticeDetail", "5001");
        checkPage(next(page, ActNewFundAnnouncementDetail.class),
                "https://www.fundsite.example/h5/index.html#/news/5001", "新基金公告详情", false);
        js(page, "goNoticeDetail_fund", "7001");
        checkPage(next(page, ActFundAnnouncementDetail.class),
                "https://www.fundsite.example/h5/index.html#/fund_news/7001", "基金公告详情", true);

        // These two take no arguments and load fixed paths under H5.
        js(page, "goToMarketValuation");
        assertEquals(H5 + "market_valuation", loaded(next(page, ActMarketValuation.class)));
        js(page, "goToPO");
        assertEquals(H5 + "intelligent_new", loaded(next(page, ActIntelligentNew.class)));

        // From here started intents are read straight from the page's shadow instead of through
        // next; each getNextStartedActivity takes the oldest intent left, so each read must follow
        // the call that produced it.
        ShadowActivity shadow = shadowOf(page);
        js(page, "gotoFundDetail", "000001", "远山成长混合");
        Intent fund = shadow.getNextStartedActivity();
        assertEquals(ActFundDetail.class.getName(), fund.getComponent().getClassName());
        assertEquals("000001", fund.getStringExtra("fundcode"));
        assertEquals("远山成长混合", fund.getStringExtra("fundname"));
        // For the money-fund screen only the fund name extra is checked.
        js(page, "gotoFundDetailCur", "000002", "远山货币A");
        fund = shadow.getNextStartedActivity();
        assertEquals(ActFundDetailCur.class.getName(), fund.getComponent().getClassName());
        assertEquals("远山货币A", fund.getStringExtra("fundname"));
        js(page, "gotoCalculVC");
        assertEquals(ActFixedPlanCalculator.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Arguments arrive as image URL, name and address and leave as the imgurl, name and
        // address extras of an intent started for a result with request code 2457.
        js(page, "editUser", "http://img.example/1.png", "王芳", "上海");
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(2457, edit.requestCode);
        assertEquals(ActGroupUserEdit.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("王芳", edit.intent.getStringExtra("name"));
        assertEquals("上海", edit.intent.getStringExtra("address"));
        assertEquals("http://img.example/1.png", edit.intent.getStringExtra("imgurl"));

        // finishCurrent finishes the page that exposed the bridge.
        js(page, "finishCurrent");
        assertTrue(page.isFinishing());
    }

    @Test
    public void bankCustPageBridgeOpensCustomerPagesWithToken() throws Exception {
        // signIn returns the token, which every customer page carries as its first query value.
        String token = signIn("13900050012");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        IconsUtil.goToRightPage(home, "线下健诊");
        ActBankCust page = next(home, ActBankCust.class);
        String base = H5 + "bankcust_";

        js(page, "goToBankCustDetail", "C01", "王芳");
        ActBankCustDetail detail = next(page, ActBankCustDetail.class);
        assertEquals("王芳", text(detail, R.id.header_name));
        // Each URL is base plus the page name and ?token=..., followed by page-specific ids.
        checkPage(detail, base + "detail?token=" + token + "&id=C01", null, true);
        js(page, "goToBankCustCompare", "C01");
        checkPage(next(page, ActBankCustCompare.class), base + "custcompare?token=" + token + "&id=C01", null, true);
        js(page, "goToBankCustFundCompare", "C01", "000001", "1");
        checkPage(next(page, ActBankCustFundCompare.class),
                base + "fundcompare?token=" + token + "&id=C01&fundid=000001&isdt=1", null, true);
        // Argument order differs from query order: "0", "000001", "C01" come out as
        // isdt=0&custid=C01&fundid=000001.
        js(page, "goToBankCustAlter", "0", "000001", "C01");
        checkPage(next(page, ActBankCustAlter.class),
                base + "alter?token=" + token + "&isdt=0&custid=C01&fundid=000001", null, true);
    }

    @Test
    public void answerPageBridgeMenuAndBackOnATestPage() throws Exception {
        String token = signIn("13900050013");
        // EXAM_ID is stored before home opens the exam shortcut.
        SharedPreferencesUtil.putString("EXAM_ID", "paid in this test");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        IconsUtil.goToRightPage(home, "从业考试");
        ActAnswer answer = next(home, ActAnswer.class);
        String url = "https://www.fundapp.example/h5/index.html#/answer_home?token=" + token;
        assertEquals(url, loaded(answer));

        View dots = answer.findViewById(R.id.iv_dots);
        // showDots makes the menu icon visible; tapping it opens a popup read back as the latest
        // one shown.
        js(answer, "showDots");
        assertEquals(View.VISIBLE, dots.getVisibility());
        click(answer, R.id.iv_dots);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        TextView wrongOnes = (TextView) pop.getContentView().findViewById(R.id.pop_2);
        // Choosing the second item loads loadSubjects('2') into the page, closes the popup and
        // paints that item blue while the first stays another colour.
        wrongOnes.performClick();
        assertEquals("javascript:loadSubjects('2')", loaded(answer));
        assertFalse(pop.isShowing());
        int blue = answer.getResources().getColor(R.color.home_page_blue);
        assertEquals(blue, wrongOnes.getCurrentTextColor());
        TextView all = (TextView) pop.getContentView().findViewById(R.id.pop_1);
        assertFalse(blue == all.getCurrentTextColor());
        // hideDots hides the icon and moves the highlight back to the first item.
        js(answer, "hideDots");
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(blue, all.getCurrentTextColor());
        assertFalse(blue == wrongOnes.getCurrentTextColor());

        js(answer, "setTitle");
        // The header is compared after 100 ms of main-looper time, so work that setTitle posts has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(web(answer).getTitle(), text(answer, R.id.header_name));

        // on a practice page, close hands back to the page's own clickBack()
        shadowOf(web(answer)).pushEntryToHistory(url);
        // Two history entries make the current page a practice page on top of the answer home.
        shadowOf(web(answer)).pushEntryToHistory("https://www.fundapp.example/h5/index.html#/pratice_answering/3");
        // A volume key leaves the page as it was.
        answer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("javascript:loadSubjects('2')", loaded(answer)); // other keys leave the page alone
        click(answer, R.id.iv_close);
        // On the practice page close does not leave: it loads clickBack() and the screen stays
        // open.
        assertEquals("javascript:clickBack()", loaded(answer));
        assertFalse(answer.isFinishing());
        // The first doBack steps back to the answer home URL; the second, with no earlier entry,
        // finishes the screen.
        js(answer, "doBack");
        assertEquals(url, web(answer).getUrl());
        js(answer, "doBack");
        assertTrue(answer.isFinishing());
    }

    @Test
    public void newFundListOpensTheFundPageAndTransferTipRunsPageScript() throws Exception {
        signIn("13900050014");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        // The more_fund view opens the new-fund list.
        click(home, R.id.more_fund);
        ActNewFundList list = next(home, ActNewFundList.class);
        assertEquals("https://www.webhost.example/h5/index.html#/new_fund_list", loaded(list));
        // goNew takes title, fund code and fund name; code and name fill the header views, the
        // title becomes the page title and the code the path new_fund/008001.
        js(list, "goNew", "远山科技创新混合首发认购中", "008001", "远山科技创新混合");
        ActNewFundShow show = next(list, ActNewFundShow.class);
        assertEquals("008001", text(show, R.id.fundcode));
        assertEquals("远山科技创新混合", text(show, R.id.fundname));
        checkPage(show, "https://www.h5host.example/h5/index.html#/new_fund/008001", "远山科技创新混合首发认购中", false);
        // the page reaches the shared bridge too, not only its own goNew
        js(list, "goNoticeDetail", "5001");
        assertEquals("https://www.fundsite.example/h5/index.html#/news/5001",
                loaded(next(list, ActNewFundAnnouncementDetail.class)));
        // The list page itself is checked against the URL it loaded, with no title.
        checkPage(list, loaded(list), null, false);

        IconsUtil.goToRightPage(home, "基金转换");
        ActFundTransfer transfer = next(home, ActFundTransfer.class);
        // The tip button stays on the same screen; it loads toggleTip() into the fund transfer
        // page.
        click(transfer, R.id.showTip);
        assertEquals("javascript:toggleTip()", loaded(transfer));
    }
}
