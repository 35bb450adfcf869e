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
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我: the FmMe tab, ActMineEdit, and the older ActMine, against the stand-in server. */
public class MeTest extends MineSupport {

    @Before
    public void noLocalAvatar() {
        new File(FileUtil.getIconPath()).delete();
    }

    /** The 我 tab of a home screen signed in with this number, its profile loaded. */
    private static View meTab(final ActHomePageNew home) throws Exception {
        home.findViewById(R.id.tab_me).performClick();
        final View[] tab = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_project_name)).setText(text);
        dialog.findViewById(R.id.btn_commit).performClick();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** Taps item i of the list in the latest dialog, once the list has loaded. */
    private static void pickInDialog(final int i) throws Exception {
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
        user.set("bankcode", "105");
        user.set("email", "wang@example.com");
        File png = png("me.png", 8, 8);
        FileUtil.writeBytesToFIle(FileUtil.getBytes(png.getPath()), FileUtil.getIconPath());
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
        int[][] rows = {{R.id.pick_nickname, R.id.tv_mine_nickname}, {R.id.pick_mobile, R.id.tv_mine_mobile},
                {R.id.pick_email, R.id.tv_mine_email}};
        String[] values = {"小李", "13700000000", "li@example.com"};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i][0]).performClick();
            answerDialog(values[i]);
            textShown(text(tab, rows[i][1]), values[i]);
        }
        assertEquals(Arrays.asList(values), Arrays.asList(user.get("nickname"), user.get("telephone"), user.get("email")));

        tab.findViewById(R.id.pick_bank).performClick();
        pickInDialog(1);
        textShown(text(tab, R.id.bank), "中国农业银行");
        assertEquals("中国农业银行", SharedPreferencesUtil.getString("sp_user_bank_name"));
        assertEquals("103", SharedPreferencesUtil.getString("sp_user_bank_code"));
        settle();
        assertEquals("103", user.get("bankcode"));
    }

    @Test
    public void meTabLabelStaysWhenServerRefuses() throws Exception {
        ActHomePageNew home = home("13900081003").get();
        View tab = meTab(home);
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
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_icon).getVisibility());
        tab.findViewById(R.id.lyt_go_to_edit).performClick();
        ActMineEdit edit = next(controller.get(), ActMineEdit.class);
        File png = png("f.png", 10, 6);
        edit.findViewById(R.id.pick_icon).performClick();
        pickImage(edit);
        toastShown("上传头像成功");
        assertTrue(Arrays.equals(FileUtil.getBytes(png.getPath()), FileUtil.getBytes(FileUtil.getIconPath())));
        pictureShown((ImageView) edit.findViewById(R.id.icon_img), 10);

        edit.findViewById(R.id.pick_nickname).performClick();
        answerDialog("小 赵");
        toastShown("昵称只能由中文、字母、数字、下划线组成");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog("小赵");
        textShown(text(edit.findViewById(R.id.main_root), R.id.tv_mine_nickname), "小赵");
        assertEquals("小赵", server.store().findUser("13900081004").get("nickname"));

        edit.finish();
        controller.pause().resume();
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_icon).getVisibility());
        pictureShown((ImageView) tab.findViewById(R.id.iv_icon), 10);
    }

    @Test
    public void meTabOpensDialerFeedbackAndAbout() throws Exception {
        ActHomePageNew home = home("13900081005").get();
        View tab = meTab(home);
        tab.findViewById(R.id.tv_contact_us).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncing ends
        tab.findViewById(R.id.feedback).performClick();
        next(home, ActFeedBack.class);
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.about_us).performClick();
        next(home, ActAboutUs.class);
    }

    @Test
    public void olderMineScreenShowsProfileAndPicksBankFromWheel() throws Exception {
        signIn("13900081006");
        server.store().findUser("13900081006").set("nickname", "老陈");
        ActHomePage old = Robolectric.buildActivity(ActHomePage.class).setup().get();
        shadowOf((ListView) old.findViewById(R.id.left_menu)).performItemClick(4);
        final ActMine mine = next(old, ActMine.class);
        textShown(text(mine.findViewById(R.id.root), R.id.tv_mine_nickname), "老陈");
        assertEquals("13900081006", text(mine.findViewById(R.id.root), R.id.tv_mine_mobile).getText().toString());
        assertEquals("未填写", text(mine.findViewById(R.id.root), R.id.bank).getText().toString());
        mine.findViewById(R.id.pick_bank).performClick();
        pickInDialog(2);
        textShown(text(mine.findViewById(R.id.root), R.id.bank), "中国银行");
        assertEquals("104", server.store().findUser("13900081006").get("bankcode"));
    }
}
