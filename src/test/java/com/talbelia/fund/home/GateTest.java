/*
 * Checks the purchase gate in front of the exam and course shortcuts. Before each test the stored
 * selection gets the last entry of the full function list in its first slot, and the
 * version-dialog timestamp is set to now so no update dialog competes with the unlock dialog.
 * unlockDialog taps a slot and polls until a dialog shows; refused enters a password, then expects
 * the server's refusal text, the dialog still open and nothing started. One test keeps the default
 * product list, where both shortcuts are refused; the other routes a list holding the exam
 * product, then restores the default routes in finally so later tests see them.
 */
package com.talbelia.fund.home;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAnswer;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Answer;
import standin.ApiError;
import standin.ApiServer;
import standin.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam (从业考试, slot 7) and course (在线课程, slot 1) shortcuts and the purchase gate before them. */
public class GateTest extends HomeBase {

    private ActHomePageNew home;

    /** Home with 在线课程 in the first slot and 从业考试 in the seventh; no update dialog today. */
    @Before
    public void courseInFirstSlot() {
        // The application context is used because no activity exists yet when this runs.
        SFUtils sf = new SFUtils(RuntimeEnvironment.getApplication());
        List<FunctionItem> selection = sf.getSelectFunctionItem();
        List<FunctionItem> all = sf.getAllFunctionWithState();
        // The first slot's entry is replaced by the last one of the full list, which per the class
        // comment is 在线课程.
        selection.set(0, all.get(all.size() - 1));
        sf.saveSelectFunctionItem(selection);
        // HomeTest shows the update dialog is skipped within 24 hours of this timestamp.
        SharedPreferencesUtil.putLong("last_time_show_version", System.currentTimeMillis());
    }

    /** Taps the slot and waits for the unlock dialog, shown 300 ms after the server's answer. */
    private Dialog unlockDialog(int slot) throws Exception {
        // refused leaves the previous dialog showing, so the reset makes sure the dialog found
        // below comes from this tap.
        ShadowDialog.reset();
        click(home.findViewById(slot));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances 100 ms of fake time, so the 300 ms delay passes after a few
                // polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Sends a password; the server refuses and the dialog shows its message, nothing opens. */
    private void refused(Dialog dialog, String msg) throws Exception {
        ((EditText) dialog.findViewById(R.id.unlock_password)).setText("20261217");
        click(dialog.findViewById(R.id.unlock_ok));
        waitShown(dialog, msg);
        assertTrue(dialog.isShowing());
        // No started activity means the gate blocked the screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unpaidExamAndCourseOpenTheUnlockDialogAndTheServerRefuses() throws Exception {
        home = startHome("13900040021").get();
        refused(unlockDialog(R.id.lyt_7), "从业考试解锁失败：密码无效");
        refused(unlockDialog(R.id.lyt_1), "在线课程解锁失败：密码无效");
        // A refusal stores nothing: both keys are still unset.
        assertNull(SharedPreferencesUtil.getString(AppCfg.EXAM_ID));
        assertNull(SharedPreferencesUtil.getString(AppCfg.COURSE_PWD));
    }

    @Test
    public void aPurchaseThatOnlyThisTestSetsPaidOpensTheExamOnly() throws Exception {
        // Replaces the product list answer with one row whose productcode is the exam code, so
        // only the exam counts as bought.
        server.route("GET", "fund/userProduct/getUserProductList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                Map<String, Object> exam = new LinkedHashMap<>();
                exam.put("productcode", AppCfg.EXAM_CODE);
                List<Object> rows = new ArrayList<>();
                rows.add(exam);
                return Answer.ok().with("rows", rows);
            }
        });
        try {
            home = startHome("13900040022").get();
            click(home.findViewById(R.id.lyt_7));
            // Lets the product list request and the answer to the slot tap finish before checking
            // what started.
            settle();
            started(home, ActAnswer.class);
            assertEquals("1234", SharedPreferencesUtil.getString(AppCfg.EXAM_ID));
            // The exam purchase does not cover the course, which is still refused.
            refused(unlockDialog(R.id.lyt_1), "在线课程解锁失败：密码无效");
        } finally {
            // Runs even when an assertion fails, so the replaced route never leaks into later
            // tests.
            restoreHomeApi();
        }
    }
}
