/*
 * Tests ActGroup, the portfolio screen, and the add, list-edit, detail and user-edit screens that
 * its web page opens through the JavaScript bridge, all against a test server whose store records
 * what each request changed. Each test signs a user in or builds a profile with profile(), opens
 * the screen from the home icon, then drives views or bridge calls. It then checks the toasts, the
 * views and the user's fields at the server. A screen opened from ActGroup hands its result back
 * through receiveResult, and the test then waits for ActGroup's WebView to reload exactly once.
 */
package com.talbelia.fund.mine;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.talbelia.fund.R;
import com.talbelia.fund.activity.group.ActGroup;
import com.talbelia.fund.activity.group.ActGroupAdd;
import com.talbelia.fund.activity.group.ActGroupDetail;
import com.talbelia.fund.activity.group.ActGroupListEdit;
import com.talbelia.fund.activity.group.ActGroupUserEdit;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.GroupApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的组合: ActGroup and the screens its page opens, against the stand-in server. */
public class GroupTest extends MineSupport {

    /**
     * Sets the text directly on the EditText, with no focus change or key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits until the reload count equals times exactly; a count that has already gone past times
     * never satisfies the condition.
     */
    private static void reloaded(final ActGroup group, final int times) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web(group)).getReloadInvocations() == times;
            }
        });
    }

    @Test
    public void firstVisitUploadsAvatarChecksNameAndCreatesPortfolio() throws Exception {
        final ActGroup group = openGroups("13900080001");
        // ly1, the first-visit form, shows because this user has no portfolio profile at the
        // server yet.
        assertEquals(View.VISIBLE, group.findViewById(R.id.ly1).getVisibility());
        // The PNG widths differ from test to test (6 here), so pictureShown can tell which upload
        // an ImageView shows.
        png("a.png", 6, 4);
        group.findViewById(R.id.select_icon).performClick();
        pickImage(group);
        toastShown("上传头像成功");
        pictureShown((ImageView) group.findViewById(R.id.select_icon), 6);
        String icon = SharedPreferencesUtil.getString("GROUP_ICON");
        // The preference keeps the full URL: the API base plus the relative path the server
        // returned under file/image/head/.
        assertTrue(icon, icon.startsWith(server.baseUrl() + "file/image/head/"));

        // The space makes the nickname fail the character check, so the same form is sent again
        // below with a valid name.
        type(group, R.id.et_name, "理财 小王");
        group.findViewById(R.id.donext).performClick();
        toastShown("昵称只能由中文、字母、数字、下划线组成");
        type(group, R.id.et_name, "理财小王");
        type(group, R.id.et_bankname, "招商银行");
        type(group, R.id.et_groupname, "稳健组合");
        group.findViewById(R.id.donext).performClick();
        toastShown("您的组合创建成功");
        final Store.User user = server.store().findUser("13900080001");
        // Once the portfolio is created, the page loads group_list with the server-side user ID
        // and a token.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String url = shadowOf(web(group)).getLastLoadedUrl();
                return url != null && url.contains("group_list?id=" + user.get(GroupApi.ID) + "&token=");
            }
        });
        assertEquals(View.GONE, group.findViewById(R.id.ly1).getVisibility());
        assertEquals(View.VISIBLE, group.findViewById(R.id.iv_share).getVisibility());
        assertEquals("理财小王", user.get(GroupApi.NAME));
        assertEquals("招商银行", user.get(GroupApi.ADDRESS));
        // The server stores the image path relative to the base, so base plus stored path must
        // equal the preference set at upload.
        assertEquals(icon, server.baseUrl() + user.get(GroupApi.IMAGE_URL));
        assertEquals("稳健组合", names(user));
    }

    @Test
    public void laterVisitShowsProfilePageAvatarFromServerAndShares() throws Exception {
        signIn("13900080002");
        String url = upload(png("b.png", 7, 5));
        // The profile exists before the screen opens, so ActGroup goes straight to the page and
        // ly1 stays hidden.
        profile("13900080002", "老张", url, "成长组合");
        // what the first visit left behind
        SharedPreferencesUtil.putString("GROUP_ICON", server.baseUrl() + url);
        ActGroup group = openGroups("13900080002");
        assertTrue(shadowOf(web(group)).getLastLoadedUrl().contains("group_list?id=p13900080002&token="));
        assertEquals(View.GONE, group.findViewById(R.id.ly1).getVisibility());
        // Width 7 proves that the avatar comes from b.png, which is reached through the stored
        // GROUP_ICON URL.
        pictureShown((ImageView) group.findViewById(R.id.select_icon), 7);
        group.findViewById(R.id.iv_share).performClick();
        assertEquals("老张的组合", ShareAction.getLastOpened().getMedia().getTitle());
        // The shared link ends at the user ID, so it carries no token.
        assertTrue(ShareAction.getLastOpened().getMedia().getUrl().endsWith("group_list?id=p13900080002"));
    }

    @Test
    public void addGroupFromThePageAddsOneAndReloads() throws Exception {
        Store.User user = profile("13900080003", "老李", "", "稳健组合");
        ActGroup group = openGroups("13900080003");
        bridge(group, "addGroup");
        ActGroupAdd add = next(group, ActGroupAdd.class);
        type(add, R.id.et_groupname, "进取组合");
        add.findViewById(R.id.btn_commit).performClick();
        toastShown("您的组合创建成功");
        assertTrue(add.isFinishing());
        // Hands ActGroupAdd's result code and intent to ActGroup as if the add screen had
        // returned, which is what triggers the reload.
        shadowOf(group).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        reloaded(group, 1);
        // The new portfolio is appended after the existing one.
        assertEquals("稳健组合,进取组合", names(user));
    }

    @Test
    public void editListReordersMovesToTopDeletesAndUploads() throws Exception {
        // Four portfolios, A to D, get sort values 0 to 3, which gives the starting order A,B,C,D.
        Store.User user = profile("13900080004", "老赵", "", "A", "B", "C", "D");
        ActGroup group = openGroups("13900080004");
        bridge(group, "editList");
        final ActGroupListEdit edit = next(group, ActGroupListEdit.class);
        final ListView list = (DragSortListView) edit.findViewById(R.id.listview);
        rows(list, "A,B,C,D");
        // The drop listener is read from a private field by reflection, so that a drag from
        // position 0 to position 3 can be replayed without touch events.
        Field drop = ActGroupListEdit.class.getDeclaredField("onDrop");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(edit)).drop(0, 3); // dragged A to the end
        rows(list, "B,C,D,A");
        // Row 2 of B,C,D,A is D; make_top moves it to the front, giving D,B,C,A.
        list.getChildAt(2).findViewById(R.id.make_top).performClick();
        rows(list, "D,B,C,A");
        // Row 2 is now C; selecting it makes the delete label count one selected row.
        list.getChildAt(2).findViewById(R.id.select_all).performClick();
        textShown((TextView) edit.findViewById(R.id.delete), "删除(1)");
        edit.findViewById(R.id.delete).performClick();
        rows(list, "D,B,A");
        // Upload sends the edited order, and the server then lists D,B,A.
        edit.findViewById(R.id.upload).performClick();
        toastShown("提交成功");
        assertEquals("D,B,A", names(user));
        shadowOf(group).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        reloaded(group, 1);
    }

    /** 全选 on the list screen while its list could not be had does nothing. */
    @Test
    public void chooseAllWithoutTheListDoesNothing() throws Exception {
        profile("13900080009", "老郑", "", "A", "B");
        ActGroup group = openGroups("13900080009");
        // The list request now fails with that message, so the edit screen opens with no rows.
        breakRoute("GET", "fund/userPortfolio/getPortfolioList", "组合列表获取失败");
        bridge(group, "editList");
        ActGroupListEdit edit = next(group, ActGroupListEdit.class);
        // settle lets the failed answer be handled before 全选 is tapped.
        settle();
        edit.findViewById(R.id.choose_all).performClick();
        assertEquals(0, ((ListView) edit.findViewById(R.id.listview)).getChildCount());
    }

    /** Waits until the list shows these names, in order. */
    private static void rows(final ListView list, final String names) throws Exception {
        // Joins the custname texts of the laid-out rows with commas; rows A and B give "A,B". Only
        // children that currently exist count.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.getChildCount(); i++) {
                    sb.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.custname)).getText());
                }
                return names.equals(sb.toString());
            }
        });
    }

    @Test
    public void groupDetailOpensThePortfolioPageAndShares() throws Exception {
        profile("13900080005", "老钱", "", "稳健组合");
        ActGroup group = openGroups("13900080005");
        bridge(group, "goToGroupDetail", "1");
        ActGroupDetail detail = next(group, ActGroupDetail.class);
        String token = SharedPreferencesUtil.getString("token");
        String page = shadowOf(web(detail)).getLastLoadedUrl();
        // On the detail page the token comes before the id, which is the reverse of group_list's
        // order.
        assertTrue(page.endsWith("group_detail?token=" + token + "&id=1"));
        // the page's links: its own site's pages open in place, other sites' are not followed
        WebViewClient client = shadowOf(web(detail)).getWebViewClient();
        // Builds a same-site link from the page URL up to its '#'. The page URL must contain '#',
        // or substring(0, -1) throws.
        String own = page.substring(0, page.indexOf('#')) + "#/group_list";
        // A link to the page's own site is loaded into the same WebView.
        client.shouldOverrideUrlLoading(web(detail), own);
        assertEquals(own, shadowOf(web(detail)).getLastLoadedUrl());
        // Another host's link returns true and leaves the last loaded URL unchanged, so it is not
        // followed.
        assertTrue(client.shouldOverrideUrlLoading(web(detail), "http://www.otherhost.example/news.html"));
        assertEquals(own, shadowOf(web(detail)).getLastLoadedUrl());
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals("老钱的组合详情", ShareAction.getLastOpened().getMedia().getTitle());
    }

    @Test
    public void editUserChangesAvatarNameAndBank() throws Exception {
        signIn("13900080006");
        String old = upload(png("c.png", 7, 5));
        Store.User user = profile("13900080006", "老孙", old, "稳健组合");
        ActGroup group = openGroups("13900080006");
        // The bridge passes the avatar as a full URL, followed by the nickname and the bank.
        bridge(group, "editUser", server.baseUrl() + old, "老孙", "招商银行");
        ActGroupUserEdit edit = next(group, ActGroupUserEdit.class);
        pictureShown((ImageView) edit.findViewById(R.id.select_icon), 7);
        // d.png is 9 wide, so a width of 9 would mark the new picture.
        png("d.png", 9, 3);
        edit.findViewById(R.id.select_icon).performClick();
        pickImage(edit);
        toastShown("上传头像成功");
        type(edit, R.id.et_name, "孙经理");
        type(edit, R.id.et_bankname, "建设银行");
        edit.findViewById(R.id.submit).performClick();
        toastShown("修改成功");
        assertEquals("孙经理", user.get(GroupApi.NAME));
        assertEquals("建设银行", user.get(GroupApi.ADDRESS));
        // A new relative path replaces the old one, and the preference follows it as base plus the
        // new path.
        assertFalse(old.equals(user.get(GroupApi.IMAGE_URL)));
        assertEquals(server.baseUrl() + user.get(GroupApi.IMAGE_URL), SharedPreferencesUtil.getString("GROUP_ICON"));
        shadowOf(group).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        reloaded(group, 1);
    }

    /** Without a new picture the page's full avatar URL goes back as the stored relative one; names over 8 汉字 are refused. */
    @Test
    public void editUserKeepsAvatarUrlAndRefusesLongNames() throws Exception {
        signIn("13900080007");
        String old = upload(png("e.png", 5, 5));
        Store.User user = profile("13900080007", "老周", old, "稳健组合");
        ActGroup group = openGroups("13900080007");
        bridge(group, "editUser", server.baseUrl() + old, "老周", "招商银行");
        ActGroupUserEdit edit = next(group, ActGroupUserEdit.class);
        // Nine 汉字 are refused; the eight below are accepted.
        type(edit, R.id.et_name, "一二三四五六七八九");
        edit.findViewById(R.id.submit).performClick();
        toastShown("昵称不能为空且不大于8个汉字长度");
        type(edit, R.id.et_name, "一二三四五六七八");
        edit.findViewById(R.id.submit).performClick();
        toastShown("修改成功");
        assertEquals("一二三四五六七八", user.get(GroupApi.NAME));
        // No new picture was picked, so the server keeps the old relative path: the base is
        // stripped from the page's full URL.
        assertEquals(old, user.get(GroupApi.IMAGE_URL));
    }

    /** Server refusals: a portfolio with no name, a list naming one deleted meanwhile (nothing changes). */
    @Test
    public void refusedAddAndStaleListChangeNothing() throws Exception {
        Store.User user = profile("13900080008", "老吴", "", "A", "B");
        ActGroup group = openGroups("13900080008");
        bridge(group, "addGroup");
        ActGroupAdd add = next(group, ActGroupAdd.class);
        // An empty name is refused by the server, and the add screen stays open.
        add.findViewById(R.id.btn_commit).performClick();
        toastShown("添加组合失败，请稍后重试");
        assertFalse(add.isFinishing());

        bridge(group, "editList");
        ActGroupListEdit edit = next(group, ActGroupListEdit.class);
        rows((ListView) edit.findViewById(R.id.listview), "A,B");
        // Removes B (key "2") at the server while the edit screen still lists A,B.
        user.table(GroupApi.PORTFOLIOS).remove("2");
        edit.findViewById(R.id.upload).performClick();
        settle();
        assertFalse(edit.isFinishing());
        // The upload naming B is refused as a whole: the screen stays open and the server keeps
        // only A.
        assertEquals("A", names(user));
    }
}
