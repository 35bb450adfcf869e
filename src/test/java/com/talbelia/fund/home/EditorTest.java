/*
 * Drives the shortcut editor under Robolectric: each test signs in with its own number, taps the
 * eighth home slot and builds the editor from the intent home recorded, since Robolectric records
 * a started activity without creating it. openEditor must run first; it fills the home, request
 * and editor fields that every helper and assertion reads. The grid helpers idle the main looper
 * before each read, names reads by adapter position and cell by attached child, while stored reads
 * what SFUtils persisted, so a test can tell the shown selection from the saved one.
 */
package com.talbelia.fund.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActEditHomePageIcons;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.fundmanager.ActFundManager;
import com.talbelia.fund.view.DragRecycleView.FunctionBlockAdapter;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shortcut editor (ActEditHomePageIcons), opened from the eighth slot of the home screen. */
@Config(qualifiers = "h1600dp")
public class EditorTest extends HomeBase {

    /**
     * The seven names a fresh sign-in shows in the selection grid, in order; a refused save must
     * leave exactly this list stored.
     */
    private static final List<String> DEFAULTS = Arrays.asList("基金排行", "基金估值", "基金组合", "客户管理",
            "我的组合", "基金诊断", "从业考试");

    /**
     * Set by openEditor; request is reused both to rebuild the editor and to hand the editor's
     * result back to home.
     */
    private ActHomePageNew home;
    private Intent request;
    private ActEditHomePageIcons editor;

    private void openEditor(String mobile) {
        home = startHome(mobile).get();
        click(home.findViewById(R.id.lyt_8));
        request = started(home, ActEditHomePageIcons.class);
        editor = Robolectric.buildActivity(ActEditHomePageIcons.class, request).setup().get();
    }

    private RecyclerView grid(int id) {
        // Advances fake time by 50 ms so work the editor posted has run before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return (RecyclerView) editor.findViewById(id);
    }

    /** The names the grid shows, in adapter order. */
    private List<String> names(int id) {
        RecyclerView grid = grid(id);
        List<String> names = new ArrayList<>();
        // A position that is not laid out gives a null holder and this throws; the class's
        // tall-screen qualifier keeps all cells on screen.
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.text))
                    .getText().toString());
        }
        return names;
    }

    private View cell(int id, String name) {
        RecyclerView grid = grid(id);
        // Only attached children are scanned and the first match wins; a name not on screen fails
        // with an AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.text);
            if (name.equals(text.getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** Taps the add / selected / delete button of the cell. */
    private void button(int id, String name) {
        click(cell(id, name).findViewById(R.id.btn));
    }

    private List<String> stored() {
        List<String> names = new ArrayList<>();
        // Reads the persisted selection, not the grid, so it only changes when a confirm succeeds.
        for (FunctionItem item : new SFUtils(editor).getSelectFunctionItem()) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void viewModeOpensAFunction() throws Exception {
        openEditor("13900040011");
        // Before edit mode the selection grid is gone, and a tap on a cell of the full grid opens
        // that function's screen.
        assertEquals(View.GONE, editor.findViewById(R.id.recyclerViewExist).getVisibility());
        click(cell(R.id.recyclerViewAll, "基金经理"));
        started(editor, ActFundManager.class);
    }

    @Test
    public void editAddsRemovesReordersAndSavesSevenAndHomeShowsThem() throws Exception {
        openEditor("13900040012");
        click(editor.findViewById(R.id.iv_start_edit));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.navbar2).getVisibility());
        assertEquals(DEFAULTS, names(R.id.recyclerViewExist));

        // The selection already holds seven, so adding an eighth shows the cap message and the
        // count stays at 7.
        button(R.id.recyclerViewAll, "基金经理");
        waitForText(editor, "首页最多添加7个应用");
        assertEquals(7, names(R.id.recyclerViewExist).size());

        // Removing one leaves six; confirming then shows the keep-seven message and nothing is
        // saved, so stored() still equals DEFAULTS.
        button(R.id.recyclerViewExist, "基金排行");
        assertFalse(names(R.id.recyclerViewExist).contains("基金排行"));
        click(editor.findViewById(R.id.tv_editcomfirm));
        waitForText(editor, "首页需要保留七个功能哦");
        assertEquals(DEFAULTS, stored());

        // The added name lands at index 6; moving it 6→5 through onItemMove stands in for a drag,
        // giving 基金估值…基金诊断, 基金经理, 从业考试.
        button(R.id.recyclerViewAll, "基金经理");
        RecyclerView exist = grid(R.id.recyclerViewExist);
        ((FunctionBlockAdapter) exist.getAdapter()).onItemMove(exist.findViewHolderForAdapterPosition(6), 6, 5);
        List<String> saved = Arrays.asList("基金估值", "基金组合", "客户管理", "我的组合", "基金诊断", "基金经理", "从业考试");
        assertEquals(saved, names(R.id.recyclerViewExist));
        // With seven cells the confirm saves the order and the editor returns to view mode.
        click(editor.findViewById(R.id.tv_editcomfirm));
        assertEquals(saved, stored());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.navbar1).getVisibility());

        // The closed editor finishes, but Robolectric delivers no result on its own, so its result
        // code and intent are fed back to home with the original request.
        click(editor.findViewById(R.id.iv_close));
        assertTrue(editor.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Home now shows the saved order: first slot 基金估值, sixth slot 基金经理.
        assertEquals("基金估值", ((TextView) home.findViewById(R.id.lyt_1_tv)).getText().toString());
        assertEquals("基金经理", ((TextView) home.findViewById(R.id.lyt_6_tv)).getText().toString());
    }

    @Test
    public void cancelWithChangesAsksAndNoDiscardsThem() throws Exception {
        openEditor("13900040013");
        click(editor.findViewById(R.id.iv_start_edit));
        // Height of the selection grid holding seven cells in two rows; removing three leaves four
        // in one row, so the height halves.
        int twoRows = grid(R.id.recyclerViewExist).getLayoutParams().height;
        button(R.id.recyclerViewExist, "基金估值");
        button(R.id.recyclerViewExist, "基金排行");
        button(R.id.recyclerViewExist, "基金组合");
        assertEquals(twoRows / 2, grid(R.id.recyclerViewExist).getLayoutParams().height);
        // Cancelling with unsaved changes shows the save prompt; answering no discards them and
        // returns to view mode.
        click(editor.findViewById(R.id.tv_editcancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "是否保存已编辑的内容"));
        click(dialog.findViewById(R.id.confim_no));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.navbar1).getVisibility());
        // Re-entering edit mode shows the stored defaults again and the two-row height.
        click(editor.findViewById(R.id.iv_start_edit));
        assertEquals(twoRows, grid(R.id.recyclerViewExist).getLayoutParams().height);
        assertEquals(DEFAULTS, names(R.id.recyclerViewExist));
    }

    @Test
    public void deleteAfterADragAcrossRowsRemovesTheCellTapped() throws Exception {
        openEditor("13900040014");
        click(editor.findViewById(R.id.iv_start_edit));
        RecyclerView exist = grid(R.id.recyclerViewExist);
        ((FunctionBlockAdapter) exist.getAdapter()).onItemMove(exist.findViewHolderForAdapterPosition(5), 5, 1);
        assertEquals(Arrays.asList("基金排行", "基金诊断", "基金估值", "基金组合", "客户管理", "我的组合", "从业考试"),
                names(R.id.recyclerViewExist));
        // The delete must hit 客户管理 at its new position, not whatever now occupies its old index.
        button(R.id.recyclerViewExist, "客户管理");
        assertEquals(Arrays.asList("基金排行", "基金诊断", "基金估值", "基金组合", "我的组合", "从业考试"),
                names(R.id.recyclerViewExist));
    }

    @Test
    public void theEditorOpensWithTheSavedState() throws Exception {
        openEditor("13900040015");
        click(editor.findViewById(R.id.iv_start_edit));
        // Removing 基金排行 and adding 基金经理 saves 基金估值…从业考试 followed by 基金经理.
        button(R.id.recyclerViewExist, "基金排行");
        button(R.id.recyclerViewAll, "基金经理");
        click(editor.findViewById(R.id.tv_editcomfirm));
        editor.finish();

        // A new editor built from the same request must start from that saved selection.
        editor = Robolectric.buildActivity(ActEditHomePageIcons.class, request).setup().get();
        click(editor.findViewById(R.id.iv_start_edit));
        button(R.id.recyclerViewExist, "基金估值");
        // 基金经理 is already selected, so its button in the full grid adds no duplicate; only 基金排行 is
        // appended, making seven.
        button(R.id.recyclerViewAll, "基金经理");
        button(R.id.recyclerViewAll, "基金排行");
        assertEquals(Arrays.asList("基金组合", "客户管理", "我的组合", "基金诊断", "从业考试", "基金经理", "基金排行"),
                names(R.id.recyclerViewExist));
    }
}
