/*
 * Tests the 我 tab (FmMe) of ActHomePageNew, the ActMineEdit screen and the older ActMine against a
 * test server. It checks the profile display, field edits through the input dialog, bank choice
 * from a list dialog, and avatar upload with its local copy. It also checks that leaving the home
 * screen before network answers arrive is survived. A @Before step deletes the local avatar file
 * so that each test starts without one. Edits are checked both on screen and in the user's fields
 * at the server.
 */
package com.talbelia.fund.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAboutUs;
import com.talbelia.fund.activity.ActFeedBack;
import com.talbelia.fund.activity.ActHomePage;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActMine;
import com.talbelia.fund.activity.ActMineEdit;
import com.talbelia.fund.fragment.FmMe;
import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Answer;
import standin.ApiServer;
import standin.Request;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我: the FmMe tab, ActMineEdit, and the older ActMine, against the stand-in server. */
public class MeTest extends MineSupport {

    @Before
    public void noLocalAvatar() {
        // No local avatar file means the tab shows its tv_icon placeholder; later tests rely on
        // that starting state.
        new File(FileUtil.getIconPath()).delete();
    }

    /** The 我 tab of a home screen signed in with this number, its profile loaded. */
    private static View meTab(final ActHomePageNew home) throws Exception {
        // The tab counts as loaded once FmMe's view exists and its bank label is non-empty; a
        // "未填写" label also counts.
        home.findViewById(R.id.tab_me).performClick();
        final View[] tab = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Scans the fragments on every poll, because FmMe is added after the tab click
                // rather than at once.
                for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof FmMe) {
                        tab[0] = f.getView();
                    }
                }
                return tab[0] != null && ((TextView) tab[0].findViewById(R.id.bank)).getText().length() > 0;
            }
        });
        return tab[0];
    }

    /** Fills the open edit dialog and sends it. */
    private static void answerDialog(String text) {
        // Uses the newest dialog, so it must run after the click that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_project_name)).setText(text);
        dialog.findViewById(R.id.btn_commit).performClick();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** Taps item i of the list in the latest dialog, once the list has loaded. */
    private static void pickInDialog(final int i) throws Exception {
        // The list dialog may open only after its data arrives, so the tap waits for a showing
        // dialog with wheel_list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.wheel_list) != null;
            }
        });
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_list)).performItemClick(i);
    }

    @Test
    public void meTabShowsProfileAvatarAndVersion() throws Exception {
        ActHomePageNew home = home("13900081001").get();
        Store.User user = server.store().findUser("13900081001");
        user.set("nickname", "小王");
        // Bank code "105" must be shown by name as 中国建设银行.
        user.set("bankcode", "105");
        user.set("email", "wang@example.com");
        File png = png("me.png", 8, 8);
        // Puts an 8-wide picture at the local avatar path; the tab shows it and hides the tv_icon
        // placeholder.
        FileUtil.writeBytesToFile(FileUtil.getBytes(png.getPath()), FileUtil.getIconPath());
        View tab = meTab(home);
        assertEquals("小王", text(tab, R.id.nickname_top).getText().toString());
        assertEquals("小王", text(tab, R.id.tv_mine_nickname).getText().toString());
        assertEquals("中国建设银行", text(tab, R.id.bank).getText().toString());
        assertEquals("13900081001", text(tab, R.id.username).getText().toString());
        assertEquals("13900081001", text(tab, R.id.tv_mine_mobile).getText().toString());
        assertEquals("wang@example.com", text(tab, R.id.tv_mine_email).getText().toString());
        assertEquals("1.0", text(tab, R.id.version_code).getText().toString());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_icon).getVisibility());
        pictureShown((ImageView) tab.findViewById(R.id.iv_icon), 8);
    }

    @Test
    public void meTabEditsNicknameMobileEmailAndBank() throws Exception {
        ActHomePageNew home = home("13900081002").get();
        View tab = meTab(home);
        Store.User user = server.store().findUser("13900081002");
        assertEquals("未填写", text(tab, R.id.tv_mine_nickname).getText().toString());
        // Each pair holds the row to tap and the label that must then show the typed value.
        int[][] rows = {{R.id.pick_nickname, R.id.tv_mine_nickname}, {R.id.pick_mobile, R.id.tv_mine_mobile},
                {R.id.pick_email, R.id.tv_mine_email}};
        String[] values = {"小李", "13700000000", "li@example.com"};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i][0]).performClick();
            answerDialog(values[i]);
            textShown(text(tab, rows[i][1]), values[i]);
        }
        // The mobile number is stored under the "telephone" field at the server.
        assertEquals(Arrays.asList(values), Arrays.asList(user.get("nickname"), user.get("telephone"), user.get("email")));

        tab.findViewById(R.id.pick_bank).performClick();
        // List item 1 is 中国农业银行, whose code is "103".
        pickInDialog(1);
        textShown(text(tab, R.id.bank), "中国农业银行");
        assertEquals("中国农业银行", SharedPreferencesUtil.getString("sp_user_bank_name"));
        assertEquals("103", SharedPreferencesUtil.getString("sp_user_bank_code"));
        // The preferences are set by the time the label changes, but the server's bankcode is
        // checked only after pending work settles.
        settle();
        assertEquals("103", user.get("bankcode"));
    }

    @Test
    public void meTabLabelStaysWhenServerRefuses() throws Exception {
        ActHomePageNew home = home("13900081003").get();
        View tab = meTab(home);
        // With a token the server refuses, the edit fails: the label stays 未填写 and the server has
        // no email.
        SharedPreferencesUtil.putString("token", "expired");
        tab.findViewById(R.id.pick_email).performClick();
        answerDialog("zhao@example.com");
        settle();
        assertEquals("未填写", text(tab, R.id.tv_mine_email).getText().toString());
        assertNull(server.store().findUser("13900081003").get("email"));
    }

    @Test
    public void mineEditUploadsAvatarKeepsItLocallyAndChecksNickname() throws Exception {
        ActivityController<ActHomePageNew> controller = home("13900081004");
        View tab = meTab(controller.get());
        // tv_icon is visible because @Before removed any local avatar.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_icon).getVisibility());
        tab.findViewById(R.id.lyt_go_to_edit).performClick();
        ActMineEdit edit = next(controller.get(), ActMineEdit.class);
        File png = png("f.png", 10, 6);
        edit.findViewById(R.id.pick_icon).performClick();
        pickImage(edit);
        toastShown("上传头像成功");
        // The uploaded file is also copied byte for byte to the local avatar path.
        assertTrue(Arrays.equals(FileUtil.getBytes(png.getPath()), FileUtil.getBytes(FileUtil.getIconPath())));
        pictureShown((ImageView) edit.findViewById(R.id.icon_img), 10);

        edit.findViewById(R.id.pick_nickname).performClick();
        // The space is refused, and the dialog stays open, so the next answer goes into the same
        // dialog.
        answerDialog("小 赵");
        toastShown("昵称只能由中文、字母、数字、下划线组成");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog("小赵");
        textShown(text(edit.findViewById(R.id.main_root), R.id.tv_mine_nickname), "小赵");
        assertEquals("小赵", server.store().findUser("13900081004").get("nickname"));

        edit.finish();
        // After ActMineEdit closes, pausing and resuming the home screen makes the tab pick up the
        // new 10-wide local avatar.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_icon).getVisibility());
        pictureShown((ImageView) tab.findViewById(R.id.iv_icon), 10);
    }

    /** An upload the server does not take is not announced and does not replace the local avatar. */
    @Test
    public void mineEditKeepsTheAvatarWhenTheUploadFails() throws Exception {
        signIn("13900081007");
        ActMineEdit edit = Robolectric.buildActivity(ActMineEdit.class).setup().get();
        // Upload requests now fail, here with no message.
        breakRoute("POST", "file/image/uploadHead", null);
        png("g.png", 10, 6);
        edit.findViewById(R.id.pick_icon).performClick();
        pickImage(edit);
        settle();
        assertFalse("上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(FileUtil.getIconPath()).exists());
    }

    /**
     * The home screen is left while its 我 tab waits for an answer: to an edit, or to the profile
     * that then fails, at the server (HTTP 500) or with an answer that is no JSON (a network's
     * sign-in page, say).
     */
    @Test
    public void meTabLeftBeforeItsRequestsAreAnswered() throws Exception {
        // First case: an email edit is still unanswered when the screen is left.
        ActivityController<ActHomePageNew> edited = home("13900081008");
        meTab(edited.get()).findViewById(R.id.pick_email).performClick();
        answerDialog("qian@example.com");
        leaveWhenAnswered(edited);

        // Second case: the profile request gets a server error.
        breakRoute("GET", "auth/jwt/user", null);
        leaveMeTabWhileLoading("13900081009");
        server.route("GET", "auth/jwt/user", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) {
                // Third case: the profile answer is an HTML page instead of JSON.
                return Answer.raw("<html>请先登录网络</html>".getBytes(), "text/html");
            }
        });
        leaveMeTabWhileLoading("13900081010");
    }

    /** Opens the 我 tab of a new home screen and leaves that screen before the profile answer is handled. */
    private static void leaveMeTabWhileLoading(String mobile) throws Exception {
        ActivityController<ActHomePageNew> controller = home(mobile);
        // settle first lets the home screen's own startup requests finish, so that only the tab's
        // profile request is pending below.
        settle();
        controller.get().findViewById(R.id.tab_me).performClick();
        // Runs the fragment transaction now, so FmMe is created and sends its profile request
        // before the screen is left.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        leaveWhenAnswered(controller);
    }

    /** Lets the calls under way end, leaves the screen, and only then handles their answers. */
    private static void leaveWhenAnswered(ActivityController<ActHomePageNew> controller) throws Exception {
        // Reads OkHttp's dispatcher from the app's Retrofit client so that its running calls can
        // be counted.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitManager.getRetrofitManager().getRetrofit()
                .callFactory()).dispatcher();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        // The screen is destroyed before settle, so the answers are handled by a screen that has
        // already gone.
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void meTabOpensDialerFeedbackAndAbout() throws Exception {
        ActHomePageNew home = home("13900081005").get();
        View tab = meTab(home);
        tab.findViewById(R.id.tv_contact_us).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // Contact us opens the dialer with a tel: number and does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncing ends
        tab.findViewById(R.id.feedback).performClick();
        next(home, ActFeedBack.class);
        // Ends the click debouncing again, so the about_us tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.about_us).performClick();
        next(home, ActAboutUs.class);
    }

    @Test
    public void olderMineScreenShowsProfileAndPicksBankFromWheel() throws Exception {
        signIn("13900081006");
        server.store().findUser("13900081006").set("nickname", "老陈");
        ActHomePage old = Robolectric.buildActivity(ActHomePage.class).setup().get();
        // Side-menu item 4 of the older home screen opens ActMine.
        shadowOf((ListView) old.findViewById(R.id.left_menu)).performItemClick(4);
        final ActMine mine = next(old, ActMine.class);
        textShown(text(mine.findViewById(R.id.root), R.id.tv_mine_nickname), "老陈");
        assertEquals("13900081006", text(mine.findViewById(R.id.root), R.id.tv_mine_mobile).getText().toString());
        // A user with no bank code shows 未填写.
        assertEquals("未填写", text(mine.findViewById(R.id.root), R.id.bank).getText().toString());
        mine.findViewById(R.id.pick_bank).performClick();
        // List item 2 is 中国银行, whose code "104" must reach the server.
        pickInDialog(2);
        textShown(text(mine.findViewById(R.id.root), R.id.bank), "中国银行");
        assertEquals("104", server.store().findUser("13900081006").get("bankcode"));
    }
}
