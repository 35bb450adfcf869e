/*
 * Drives the document cloud screens under Robolectric against the ApiServer that AppTestBase
 * starts: boards in ActCloud1, sub-boards in ActCloud2, file lists in ActCloud3, downloads into
 * AppCfg.CLOUD_DIRECTORY, opening files through the FileProvider, and search. Each test enters
 * through openCloud with its own mobile number, so what it changes on the server is its own. Child
 * screens are read with nextForResult and built by hand, and their results are handed back with
 * receiveResult. A refetch in ActCloud1 is detected as a new adapter instance. Server calls and
 * downloads finish off the main thread, so the helpers poll the main looper with waitFor.
 */
package com.talbelia.fund.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.cloud.ActCloud1;
import com.talbelia.fund.activity.cloud.ActCloud2;
import com.talbelia.fund.activity.cloud.ActCloud3;
import com.talbelia.fund.activity.cloud.ActCloudSearch;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.beans.CloudFile;
import com.talbelia.fund.view.Adapter.Cloud.CloudAdapter3;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.ApiError;
import standin.ApiServer;
import standin.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document cloud (垫板云, issue 9): boards, downloads, opening files, search. */
public class CloudTest extends AppTestBase {

    /** ActCloud1 opened from its home shortcut (put in the first slot), its boards listed. */
    static ActCloud1 openCloud(String mobile) throws Exception {
        // Signing in first means the home screen built below starts signed in.
        signIn(mobile);
        SFUtils sf = new SFUtils(RuntimeEnvironment.getApplication());
        List<FunctionItem> shortcuts = sf.getSelectFunctionItem();
        // Puts the 垫板云 item, found by name among all functions, into the first selected slot, and
        // saves it before the home screen exists, so that lyt_1 opens the cloud.
        for (FunctionItem item : sf.getAllFunctionWithState()) {
            if ("垫板云".equals(item.name)) {
                shortcuts.set(0, item);
            }
        }
        sf.saveSelectFunctionItem(shortcuts);
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        // Pops every intent the home screen started during setup, so next() below reads the one
        // the click starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        home.findViewById(R.id.lyt_1).performClick();
        final ActCloud1 cloud = next(home, ActCloud1.class);
        // Waiting for exactly three rows ensures the board list call has been answered and handled
        // before the test continues.
        waitForRows(list(cloud), 3);
        return cloud;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only once the server answers, hence the null check.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /** The row at this position as the list draws it. */
    static View row(ListView list, int position) {
        // Idling runs pending layout so the rows exist as children. getChildAt then maps an
        // adapter position to a child index; for example, position 2 with first visible 0 is child
        // 2. Only rows on screen can be read this way.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen started for a result, created; fails when it is another one or not for 273. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> expected, IntentForResult[] started) {
        IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        // Reads the plain started list too, to drop the same intent from it. Later
        // getNextStartedActivity checks, such as the assertNull for the empty board, then see only
        // what was started afterwards.
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), r.intent.getComponent().getClassName());
        assertEquals(273, r.requestCode);
        // Handed to the caller, which passes this intent back to receiveResult to deliver the
        // child screen's result.
        started[0] = r;
        return Robolectric.buildActivity(expected, r.intent).setup().get();
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls because the completion toast comes only after the background download
                // ends.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void boardsOpenTheirScreens() throws Exception {
        ActCloud1 cloud = openCloud("13900090001");
        ListView boards = list(cloud);
        assertEquals("产品资料", text(row(boards, 0), R.id.cloudfile_name));
        assertEquals("培训课件", text(row(boards, 2), R.id.cloudfile_name));

        // Board 0 holds sub-boards and opens ActCloud2, board 1 lists files and opens ActCloud3,
        // and board 2 is empty and only shows a toast.
        shadowOf(boards).performItemClick(0);
        ActCloud2 sub = nextForResult(cloud, ActCloud2.class, new IntentForResult[1]);
        assertEquals("产品资料", ((TextView) sub.findViewById(R.id.header_name)).getText().toString());
        View group = row(list(sub), 0);
        assertEquals("债券基金", text(group, R.id.cloudfile_name));
        assertEquals("(2篇)", text(group, R.id.cloudfile_num));
        assertEquals("(1篇)", text(row(list(sub), 1), R.id.cloudfile_num));
        ListView files = (ListView) group.findViewById(R.id.listview);
        assertEquals("债券基金费率表", text(row(files, 1), R.id.name));
        // A tap on the group header collapses its file list and turns the arrow to
        // black_point_down; the second tap expands it again. idleFor advances the looper clock so
        // tasks the tap delays run before each check.
        group.findViewById(R.id.click_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, files.getVisibility());
        assertEquals(R.drawable.black_point_down, shadowOf(((ImageView) group.findViewById(R.id.point_down))
                .getDrawable()).getCreatedFromResId());
        group.findViewById(R.id.click_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, files.getVisibility());

        shadowOf(boards).performItemClick(1);
        IntentForResult[] started = new IntentForResult[1];
        ActCloud3 board = nextForResult(cloud, ActCloud3.class, started);
        assertEquals("营销话术", ((TextView) board.findViewById(R.id.header_name)).getText().toString());
        assertEquals("定投话术", text(row(list(board), 0), R.id.name));
        assertEquals("2024-05-10", text(row(list(board), 0), R.id.date));
        assertEquals("下载3次", text(row(list(board), 0), R.id.downloads));
        // back without a download: the list is not fetched again
        ListAdapter before = boards.getAdapter();
        // With RESULT_CANCELED, ActCloud1 keeps its adapter; settle lets any refetch finish first,
        // so assertSame would catch one.
        shadowOf(cloud).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        settle();
        assertSame(before, boards.getAdapter());

        shadowOf(boards).performItemClick(2);
        assertEquals("空的垫板哦", ShadowToast.getTextOfLatestToast());
        // No activity started, a check that holds only because nextForResult drained the earlier
        // intents.
        assertNull(shadowOf(cloud).getNextStartedActivity());
    }

    @Test
    public void downloadSavesTheFileCountsItAndActCloud1Refetches() throws Exception {
        ActCloud1 cloud = openCloud("13900090002");
        shadowOf(list(cloud)).performItemClick(1);
        IntentForResult[] started = new IntentForResult[1];
        ActCloud3 board = nextForResult(cloud, ActCloud3.class, started);
        // The first tap queues the download and marks the row 等待下载. A second tap while it runs
        // only toasts 正在下载中... and starts nothing new.
        shadowOf(list(board)).performItemClick(1);
        assertEquals("开始后台下载，请耐心等候...", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(row(list(board), 1), "等待下载"));
        shadowOf(list(board)).performItemClick(1);
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        waitForToast("下载完成，点击查看");
        assertEquals("下载1次", text(row(list(board), 1), R.id.downloads));
        // The file lands under CLOUD_DIRECTORY, in a folder named after the board, byte for byte
        // equal to the server's copy.
        File saved = new File(AppCfg.CLOUD_DIRECTORY + "/营销话术/客户常见问题.txt");
        assertArrayEquals(seed("client-faq.txt"), Files.readAllBytes(saved.toPath()));

        ListAdapter before = list(cloud).getAdapter();
        // settle lets the download's calls end; the board's own result code then makes ActCloud1
        // fetch the list again.
        settle();
        shadowOf(cloud).receiveResult(started[0].intent, shadowOf(board).getResultCode(), null);
        waitFor(adapterChanged(list(cloud), before));
        shadowOf(list(cloud)).performItemClick(1);
        board = nextForResult(cloud, ActCloud3.class, started);
        View again = row(list(board), 1);
        // The reopened board shows the count the server kept and the icon_download_nums tip.
        assertEquals("下载1次", text(again, R.id.downloads));
        assertEquals(R.drawable.icon_download_nums,
                shadowOf(((ImageView) again.findViewById(R.id.download_tip1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDownloadedFileOpensThroughTheFileProvider() throws Exception {
        ActCloud1 cloud = openCloud("13900090003");
        shadowOf(list(cloud)).performItemClick(0);
        IntentForResult[] started = new IntentForResult[1];
        ActCloud2 sub = nextForResult(cloud, ActCloud2.class, started);
        ListView files = (ListView) row(list(sub), 0).findViewById(R.id.listview);
        shadowOf(files).performItemClick(1);
        waitForToast("下载完成，点击查看");
        // Once the file is saved, a tap opens it instead of downloading again.
        shadowOf(files).performItemClick(1);
        assertEquals("正在打开文件...", ShadowToast.getTextOfLatestToast());
        // The URI path is the board folder and file name under the provider's root, and the MIME
        // type matches the extension: .csv here, .pdf in the search test.
        assertViews(shadowOf(sub).getNextStartedActivity(), "/talbelia/cloud/债券基金/债券基金费率表.csv",
                "text/comma-separated-values");

        // ActCloud2's download also has ActCloud1 fetch the list again, with the new count.
        ListAdapter before = list(cloud).getAdapter();
        settle();
        shadowOf(cloud).receiveResult(started[0].intent, shadowOf(sub).getResultCode(), null);
        waitFor(adapterChanged(list(cloud), before));
        shadowOf(list(cloud)).performItemClick(0);
        sub = nextForResult(cloud, ActCloud2.class, started);
        files = (ListView) row(list(sub), 0).findViewById(R.id.listview);
        assertEquals("下载6次", text(row(files, 1), R.id.downloads));
    }

    @Test
    public void searchListsTheFilesWhoseNameHoldsTheKeyword() throws Exception {
        ActCloud1 cloud = openCloud("13900090004");
        cloud.findViewById(R.id.input).performClick();
        ActCloudSearch search = nextForResult(cloud, ActCloudSearch.class, new IntentForResult[1]);
        assertNull(search.getIntent().getExtras());
        EditText keyword = (EditText) search.findViewById(R.id.et_keyword);
        keyword.setText("营销");
        search.findViewById(R.id.btn_search).performClick();
        // 营销 appears in a board name but in no file name, so nothing is listed and the screen says
        // so.
        waitForText(search, "没有找到相关文件");

        keyword.setText("基金");
        search.findViewById(R.id.btn_search).performClick();
        // Results are grouped by board: 基金 gives 债券基金 first and 股票基金, with its one file, second.
        // The empty message is hidden once there are results.
        waitForRows(list(search), 2);
        assertEquals("债券基金", text(row(list(search), 0), R.id.cloudfile_name));
        View group = row(list(search), 1);
        assertEquals("(1篇)", text(group, R.id.cloudfile_num));
        assertFalse(shows(search.getWindow().getDecorView(), "没有找到相关文件"));
        ListView files = (ListView) group.findViewById(R.id.listview);
        assertEquals("股票基金风险提示", text(row(files, 0), R.id.name));
        shadowOf(files).performItemClick(0);
        waitForToast("下载完成，点击查看");
        assertArrayEquals(seed("equity-risk.pdf"),
                Files.readAllBytes(new File(AppCfg.CLOUD_DIRECTORY + "/股票基金/股票基金风险提示.pdf").toPath()));
        shadowOf(files).performItemClick(0);
        assertViews(shadowOf(search).getNextStartedActivity(), "/talbelia/cloud/股票基金/股票基金风险提示.pdf",
                "application/pdf");
    }

    /** A download that fails, at the server or on the way, leaves the file to be tapped again. */
    @Test
    public void aFailedDownloadCanBeTriedAgain() throws Exception {
        ActCloud1 cloud = openCloud("13900090005");
        // With a null refusal, the server answers this file's route with HTTP 500 until the test
        // ends.
        breakRoute("GET", "fund/cloud/files/plan-pitch.html", null);
        shadowOf(list(cloud)).performItemClick(1);
        final ActCloud3 board = nextForResult(cloud, ActCloud3.class, new IntentForResult[1]);
        shadowOf(list(board)).performItemClick(0);
        // After the failure the row returns to the download icon. The next tap toasts the start
        // message again rather than 正在下载中..., so a new download began.
        waitFor(notDownloading(list(board), 0));
        shadowOf(list(board)).performItemClick(0);
        assertEquals("开始后台下载，请耐心等候...", ShadowToast.getTextOfLatestToast());
        waitFor(notDownloading(list(board), 0));

        // a file on a server that cannot be reached
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCloud3.class);
        // ActCloud3 is built straight from an intent holding the board name and its files as JSON,
        // without ActCloud1. The file's URL is on a server that cannot be reached, so this failure
        // happens on the way rather than at the server.
        intent.putExtra("plateName", "营销话术");
        intent.putExtra("json", "[{\"id\":\"9\",\"name\":\"无法连接\",\"url\":\"http://127.0.0.1:1/none.pdf\","
                + "\"downloads\":0,\"date\":\"2024-06-01\"}]");
        ActCloud3 offline = Robolectric.buildActivity(ActCloud3.class, intent).setup().get();
        shadowOf(list(offline)).performItemClick(0);
        waitFor(notDownloading(list(offline), 0));
    }

    /** The row shows its file as not downloaded (the download icon, no tip). */
    static Callable<Boolean> notDownloading(final ListView list, final int position) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A row counts as idle when download_tip is GONE and download_tip1 is VISIBLE.
                View row = row(list, position);
                return row.findViewById(R.id.download_tip).getVisibility() == View.GONE
                        && row.findViewById(R.id.download_tip1).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** A reused row shows its own file: not the icon or the percent of the file it showed before. */
    @Test
    public void reusedRowsShowTheirOwnFile() {
        List<CloudFile> files = new ArrayList<CloudFile>();
        // Four files, with d_state 0 to 3 and all at 42 percent, so a row carrying over another
        // file's state would show the wrong tip.
        for (int state = 0; state < 4; state++) {
            CloudFile file = new CloudFile("1", "文件" + state, String.valueOf(state), "u.pdf", "2024-06-01");
            file.setD_state(state);
            file.setPercent(42);
            files.add(file);
        }
        CloudAdapter3 adapter = new CloudAdapter3(RuntimeEnvironment.getApplication(), files);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // The row built for position 2 is passed back as the convertView for position 0 and must
        // show state 0's search_added icon. Position 3's row reused for position 1 must then show
        // 等待下载.
        View row = adapter.getView(0, adapter.getView(2, null, parent), parent);
        assertEquals(R.drawable.search_added,
                shadowOf(((ImageView) row.findViewById(R.id.download_tip1)).getDrawable()).getCreatedFromResId());
        row = adapter.getView(1, adapter.getView(3, row, parent), parent);
        assertEquals("等待下载", text(row, R.id.download_tip));
    }

    /** Top boards may come without a parentId. */
    @Test
    public void topBoardsWithoutParentIdAreListed() throws Exception {
        final ApiServer.Handler[] seed = new ApiServer.Handler[1];
        // route returns the handler it replaces. Keeping it in an array lets the new anonymous
        // handler call it, answering as before but with parentId removed from each board.
        seed[0] = server.route("GET", "fund/cloud/getCloudList", new ApiServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> handle(Request req) throws ApiError {
                Map<String, Object> answer = seed[0].handle(req);
                for (Map<String, Object> board : (List<Map<String, Object>>) answer.get("rows")) {
                    board.remove("parentId");
                }
                return answer;
            }
        });
        try {
            ActCloud1 cloud = openCloud("13900090006");
            assertEquals("营销话术", text(row(list(cloud), 1), R.id.cloudfile_name));
        } finally {
            // Restores the old handler even when an assertion fails; finishCalls restores only the
            // routes changed through breakRoute.
            server.route("GET", "fund/cloud/getCloudList", seed[0]);
        }
    }

    static void assertViews(Intent intent, String path, String type) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.talbelia.fund.fileprovider", intent.getData().getAuthority());
        assertEquals(path, intent.getData().getPath());
        assertEquals(type, intent.getType());
        // Without the read-grant flag, the app handling the view intent could not open the content
        // URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static byte[] seed(String file) throws Exception {
        // A path relative to the working directory, holding the server's copies that a saved
        // download must match byte for byte.
        return Files.readAllBytes(new File("stubs/server/data/cloud/" + file).toPath());
    }

    static Callable<Boolean> adapterChanged(final ListView list, final ListAdapter before) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Compares identity, not contents, since ActCloud1 sets a new adapter when it
                // refetches.
                return list.getAdapter() != before;
            }
        };
    }
}
