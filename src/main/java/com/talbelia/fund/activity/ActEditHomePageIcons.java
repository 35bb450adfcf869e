/*
 * Manages which shortcut icons appear on the home page, in two modes switched by isEditMode. In
 * view mode a strip of seven mini icons shows the saved selection, and tapping an item in the full
 * grid passes its name to IconsUtil. In edit mode the selected grid appears, and items can be
 * added up to seven or removed. Deep copies taken on entry and after each save let the screen
 * detect edits and restore them on cancel. Every mode change goes through initOnce(), which
 * rebuilds the full-grid adapter and then re-attaches its listeners.
 */
package com.talbelia.fund.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.utils.IconsUtil;
import com.talbelia.fund.utils.SnackBarUtil;
import com.talbelia.fund.view.ConfirmDialog;
import com.talbelia.fund.view.DragRecycleView.DefaultItemCallback;
import com.talbelia.fund.view.DragRecycleView.DefaultItemTouchHelper;
import com.talbelia.fund.view.DragRecycleView.FunctionAdapter;
import com.talbelia.fund.view.DragRecycleView.FunctionBlockAdapter;
import com.talbelia.fund.view.DragRecycleView.FunctionItem;
import com.talbelia.fund.view.DragRecycleView.SFUtils;
import com.talbelia.fund.view.DragRecycleView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图标管理
 */
public class ActEditHomePageIcons extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navbar1)
    PercentRelativeLayout navbar1;
    @BindView(R.id.navbar2)
    PercentRelativeLayout navbar2;

    @BindView(R.id.mini_iv1)
    ImageView mini_iv1;
    @BindView(R.id.mini_iv2)
    ImageView mini_iv2;
    @BindView(R.id.mini_iv3)
    ImageView mini_iv3;
    @BindView(R.id.mini_iv4)
    ImageView mini_iv4;
    @BindView(R.id.mini_iv5)
    ImageView mini_iv5;
    @BindView(R.id.mini_iv6)
    ImageView mini_iv6;
    @BindView(R.id.mini_iv7)
    ImageView mini_iv7;

    @BindView(R.id.lyt_levelbar_1)
    LinearLayout lyt_levelbar_1;
    @BindView(R.id.lyt_levelbar_2)
    LinearLayout lyt_levelbar_2;

    private boolean isEditMode = false; // 是否为编辑模式

    private RecyclerView recyclerViewExist;
    private RecyclerView recyclerViewAll;
    private FunctionAdapter functionAdapter;
    private FunctionBlockAdapter blockAdapter;
    private SFUtils sfUtils;
    private View root;

    private ImageView[] allMiniIvs;
    private List<String> scrollTab = new ArrayList<>();
    /**
     * The full list shows title rows mixed with function items that carry an isSelect flag.
     * selData is the ordered selection and is shared by reference with blockAdapter.
     */
    private List<FunctionItem> allData;
    private List<FunctionItem> selData;
    private List<FunctionItem> allDataOrigin; // 用于缓存进入编辑页面时 总项目数据
    private List<FunctionItem> selDataOrigin; // 用于缓存进入编辑页面时 编辑数据

    private int itemWidth = 0;
    private int lastRow = 0;

    /**
     * The name of the title row that the lower grid is scrolled into. It is updated while the user
     * drags and when a tab button is checked.
     */
    private String currentTab;
    private GridLayoutManager gridManager;

    @OnClick(R.id.iv_close)
    void close() {
        doSetResult();
    }

    @OnClick(R.id.tv_editcomfirm)
    void doConfirm() {
        doSaveIconsdata();
    }

    @OnClick(R.id.tv_editcancel)
    void doCancelEdit() {
        // With unsaved edits the user is asked whether to save; otherwise the screen simply
        // returns to view mode.
        if (isDataHasChange()) {
            showCancelConfirmDialog();
        } else {
            isEditMode = false;
            initOnce();
        }
    }

    @OnClick(R.id.iv_start_edit)
    void changeEditMode() {
        isEditMode = !isEditMode;
        initOnce();
    }

    public void doSaveIconsdata() {
        // Saving is allowed only with exactly MAX_COUNT selections, because view mode fills all
        // seven mini icons from selData; with six picks the snackbar shows and the screen stays in
        // edit mode.
        if (selData.size() != MAX_COUNT) {
            SnackBarUtil.showSnackbarShortTime(this.root, "首页需要保留七个功能哦");
        } else {
            sfUtils.saveSelectFunctionItem(selData);
            sfUtils.saveAllFunctionWithState(allData);
            // Refreshing the origin copies after persisting makes the saved state the new baseline
            // for isDataHasChange and for a later cancel.
            convertCurrentDataToOrigin();

            isEditMode = false;
            initOnce();
        }
    }

    private ConfirmDialog dialog;
    /**
     * Receives the confirm dialog's answer. Code 2184 saves, though edit mode is still left only
     * when seven items are selected; any other code throws away the edits.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2184) {
                doSaveIconsdata();
                dialog.cancel();
            } else {
                // cancel:将数据丢弃
                Gson gson = new Gson();
                // allData is rebuilt as a deep copy through a JSON round trip, so later edits
                // cannot alter allDataOrigin. The new list reaches the lower grid because
                // initOnce() below creates a fresh FunctionAdapter.
                String json = gson.toJson(allDataOrigin);
                allData = gson.fromJson(json, new TypeToken<List<FunctionItem>>() {
                }.getType());

                // selData is refilled in place instead of being reassigned, because blockAdapter
                // holds this same list instance.
                selData.clear();
                for (int i = 0; i < selDataOrigin.size(); i++) {
                    selData.add(i, selDataOrigin.get(i));
                }
                blockAdapter.notifyDataSetChanged();
                resetEditHeight(selData.size());

                isEditMode = false;
                initOnce();
                dialog.cancel();
            }
        }
    };

    private void showCancelConfirmDialog() {
        dialog = new ConfirmDialog(ActEditHomePageIcons.this, "是否保存已编辑的内容", handler);
        dialog.showDialog();
    }

    /**
     * Compares the selection with the baseline by size, then by name at each position, so a pure
     * reorder counts as a change: [A,B,C] against [A,C,B] differs at index 1 and returns true.
     */
    private boolean isDataHasChange() {
        if (selData.size() != selDataOrigin.size()) {
            return true;
        }

        for (int i = 0; i < selDataOrigin.size(); i++) {
            if (!selData.get(i).name.equals(selDataOrigin.get(i).name)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode with changes opens the save prompt, and back in edit mode without
        // changes returns to view mode. Back in view mode finishes with a result. Every back press
        // is consumed, while other keys are returned as unhandled without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode && isDataHasChange()) {
            showCancelConfirmDialog();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditMode) {
                isEditMode = false;
                initOnce();
            } else {
                doSetResult();
            }
            return true;
        }
        return false;
    }

    public void doSetResult() {
        // Both close() and back in view mode end here, so the starting screen gets RESULT_CODE
        // with an empty Intent either way.
        Intent data = new Intent();
        setResult(RESULT_CODE, data);
        finish();
    }

    /**
     * The fixed number of home page slots; the save check, the add limit and the mini icon loop
     * all use it.
     */
    private static final int MAX_COUNT = 7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_home_page_icons);
        ButterKnife.bind(this);

        this.root = this.findViewById(R.id.main_root);
        this.recyclerViewExist = findViewById(R.id.recyclerViewExist);
        this.recyclerViewAll = findViewById(R.id.recyclerViewAll);

        this.sfUtils = new SFUtils(this);
        this.allData = sfUtils.getAllFunctionWithState();
        this.selData = sfUtils.getSelectFunctionItem();

        this.selDataOrigin = new ArrayList<>();
        this.allDataOrigin = new ArrayList<>();

        convertCurrentDataToOrigin();

        allMiniIvs = new ImageView[MAX_COUNT];
        allMiniIvs[0] = mini_iv1;
        allMiniIvs[1] = mini_iv2;
        allMiniIvs[2] = mini_iv3;
        allMiniIvs[3] = mini_iv4;
        allMiniIvs[4] = mini_iv5;
        allMiniIvs[5] = mini_iv6;
        allMiniIvs[6] = mini_iv7;

        // The adapter receives selData itself, so in-place changes to selData show after
        // notifyDataSetChanged.
        this.blockAdapter = new FunctionBlockAdapter(this, selData);
        this.recyclerViewExist.setLayoutManager(new GridLayoutManager(this, 4));
        this.recyclerViewExist.setAdapter(blockAdapter);
        this.recyclerViewExist.addItemDecoration(new SpaceItemDecoration(4, dip2px(this, 10)));

        /**
         * 为已选图标列表注册拖拽
         */
        DefaultItemCallback callback = new DefaultItemCallback(blockAdapter);
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewExist);

        this.gridManager = new GridLayoutManager(this, 4);
        // Title rows take all four columns and function items take one, so each section starts on
        // its own line. The lookup reads the allData field at call time, so it follows later
        // reassignments.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return allData.get(position).isTitle ? 4 : 1;
            }
        });

        functionAdapter = new FunctionAdapter(this, allData, isEditMode);
        recyclerViewAll.setLayoutManager(gridManager);
        recyclerViewAll.setAdapter(functionAdapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(4, dip2px(this, 10));
        recyclerViewAll.addItemDecoration(decoration);

        // The selected grid's row height is a quarter of the screen width plus 2dp; a 1080px-wide
        // screen at density 3 gives 270 + 6 = 276px. It must be set before resetEditHeight below.
        itemWidth = getAtyWidth(this) / 4 + dip2px(this, 2);

        resetEditHeight(selData.size());
        initOnce();
    }

    /**
     * Applies the current mode to both nav bars and both level bars. In view mode it loads mini
     * icon i from the drawable named by selData entry i, which needs at least seven entries.
     * init() must come before addListener(), because init() replaces functionAdapter and listeners
     * on the old adapter would be lost.
     */
    private void initOnce() {
        if (isEditMode) {
            navbar1.setVisibility(View.GONE);
            navbar2.setVisibility(View.VISIBLE);

            lyt_levelbar_1.setVisibility(View.GONE);
            lyt_levelbar_2.setVisibility(View.VISIBLE);
        } else {
            navbar2.setVisibility(View.GONE);
            navbar1.setVisibility(View.VISIBLE);

            lyt_levelbar_2.setVisibility(View.GONE);
            lyt_levelbar_1.setVisibility(View.VISIBLE);

            for (int i = 0; i < MAX_COUNT; i++) {
                int resId = getResources().getIdentifier(selData.get(i).imageUrl, "drawable", getPackageName());
                allMiniIvs[i].setImageResource(resId);
            }
        }

        init();
        addListener();
    }

    public void init() {
        if (isEditMode) {
            this.recyclerViewExist.setVisibility(View.VISIBLE);
        } else {
            this.recyclerViewExist.setVisibility(View.GONE);
        }

        // A new adapter is built on each call, because the edit flag is given only through its
        // constructor.
        this.functionAdapter = new FunctionAdapter(this, allData, isEditMode);
        this.recyclerViewAll.setAdapter(functionAdapter);
    }

    /**
     * Returns the display width in pixels, or 0 when ctx is not an Activity or the lookup throws.
     */
    public int getAtyWidth(Context ctx) {
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) ctx).getWindowManager().getDefaultDisplay()
                    .getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } catch (Exception e) {
        }
        return 0;
    }

    public void addListener() {

        if (!isEditMode) {
            functionAdapter.setItemClickListener(new FunctionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FunctionItem dataSource) {
                    IconsUtil.goToRightPage(ActEditHomePageIcons.this, dataSource.name);
                }
            });
        }

        // The add callback accepts an item only while fewer than MAX_COUNT are selected, then
        // marks it selected and returns true. At the limit or on an exception it returns false,
        // and the snackbar shows only at the limit.
        functionAdapter.setOnItemAddListener(new FunctionAdapter.OnItemAddListener() {
            @Override
            public boolean add(FunctionItem item) {
                if (selData != null && selData.size() < MAX_COUNT) {
                    try {
                        selData.add(item);
                        resetEditHeight(selData.size()); // 修改滑动页面高度
                        blockAdapter.notifyDataSetChanged();

                        item.isSelect = true;
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackBarUtil.showSnackbarShortTime(ActEditHomePageIcons.this.root, "首页最多添加7个应用");
                }
                return false;
            }
        });

        // The remove callback, set only in edit mode, clears isSelect on the first allData entry
        // with the same name and refreshes the lower grid. An item with a null name skips that
        // search but still updates the height.
        if (isEditMode) {
            blockAdapter.setOnItemRemoveListener(new FunctionBlockAdapter.OnItemRemoveListener() {
                @Override
                public void remove(FunctionItem item) {
                    try {
                        if (item != null && item.name != null) {
                            for (int i = 0; i < allData.size(); i++) {
                                FunctionItem allData_i = allData.get(i);
                                if (allData_i != null && allData_i.name != null && item.name.equals(allData_i.name)) {
                                    allData_i.isSelect = false;
                                    break;
                                }
                            }
                            functionAdapter.notifyDataSetChanged();
                        }

                        resetEditHeight(selData.size()); // 修改滑动页面高度
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        recyclerViewAll.addOnScrollListener(onScrollListener);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // When a smooth scroll started by moveToPosition ends, the target row may sit
                // anywhere on screen, so scrolling by its top offset brings it to the top edge.
                // The view is null if that row is not laid out.
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    View v = gridManager.findViewByPosition(scrollPosition);
                    if (v != null) {
                        int top = v.getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDrag = true;
                } else {
                    isDrag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // While dragging, the last title row at or before the first visible position names the
            // current section: with titles at 0 and 5 and first visible item 7, currentTab becomes
            // entry 5's name. Nothing updates when the first visible position is 0 or -1.
            if (isDrag) {
                int findFirstVisibleItemPosition = gridManager.findFirstVisibleItemPosition();
                if (findFirstVisibleItemPosition > 0) {
                    for (int i = 0; i < findFirstVisibleItemPosition + 1; i++) {
                        if (allData.get(i).isTitle) {
                            currentTab = allData.get(i).name;
                        }
                    }
                    scrollTab(currentTab);
                }
            }
        }
    };

    private void initTab() {
    }

    private void scrollTab(String value) {
    }

    /**
     * 滑动到指定位置
     *
     * @param scrollPosition
     */
    private void moveToPosition(int scrollPosition) {
        // 第一个可见位置
        int firstItem = gridManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = gridManager.findLastVisibleItemPosition();
        if (firstItem == -1 || lastItem == -1) {
            return;
        }
        // A target above the visible range jumps there directly. One at or below the last visible
        // row smooth-scrolls and sets isMove so the idle handler aligns it. One inside the range
        // is moved up by its view's top; for example, with items 3 to 12 visible, target 8 is
        // scrolled directly.
        if (scrollPosition <= firstItem) {
            gridManager.scrollToPosition(scrollPosition);
        } else if (scrollPosition >= lastItem) {
            isMove = true;
            this.scrollPosition = scrollPosition;
            gridManager.smoothScrollToPosition(recyclerViewAll, null, scrollPosition);
        } else {
            int index = scrollPosition - gridManager.findFirstVisibleItemPosition();
            if (index > 0 && index < allData.size()) {
                View v = gridManager.findViewByPosition(scrollPosition);
                int top = v.getTop();
                recyclerViewAll.scrollBy(0, top);
            }
        }
    }

    private int tabWidth = 0;
    /**
     * Each tab button is tagged with the grid position of its title row, and checking a tab other
     * than currentTab records it and scrolls there. A missing or non-Integer tag, or a null
     * currentTab, throws and is caught.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                int index = (Integer) buttonView.getTag();
                String value = buttonView.getText().toString();
                if (!currentTab.equals(value)) {
                    if (isChecked) {
                        currentTab = value;
                        moveToPosition(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Converts dp to px rounded to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5 = 28px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int RESULT_CODE = 2449;

    @Override
    public void onClick(View v) {
    }

    /**
     * Sizes the selected grid to ceil(count/4) rows of itemWidth each, with zero items treated as
     * one row; 7 items give 1 + 1 = 2 rows. lastRow starts at 0, so the first call always resizes,
     * and after that the layout changes only when the row count does.
     */
    private void resetEditHeight(int item_count) {
        if (item_count == 0) {
            item_count = 1;
        }
        try {
            int rowCount = item_count / 4 + (item_count % 4 > 0 ? 1 : 0);
            if (rowCount <= 0) {
                rowCount = 1;
            }

            if (lastRow != rowCount) {
                lastRow = rowCount;
                ViewGroup.LayoutParams params = recyclerViewExist.getLayoutParams();
                params.height = itemWidth * lastRow;
                recyclerViewExist.setLayoutParams(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isMove marks a pending smooth scroll to scrollPosition that onScrollStateChanged completes;
     * isDrag is true only while the user drags the lower grid.
     */
    private boolean isMove = false;
    private int scrollPosition = 0;
    private boolean isDrag = false;

    /**
     * 从 currentdata --> originData 的缓存
     */
    private void convertCurrentDataToOrigin() {
        // Serialising to JSON and parsing back yields new FunctionItem objects, so later flag and
        // order changes in the live lists leave the baseline untouched.
        Gson gson = new Gson();

        String json = gson.toJson(selData);
        selDataOrigin = gson.fromJson(json, new TypeToken<List<FunctionItem>>() {
        }.getType());

        String json2 = gson.toJson(allData);
        allDataOrigin = gson.fromJson(json2, new TypeToken<List<FunctionItem>>() {
        }.getType());
    }

    /**
     * Reassigns both live lists to fresh deep copies of the baseline; only code that reads the
     * fields afterwards sees the new instances.
     */
    private void convertOriginToCurrentData() {
        Gson gson = new Gson();

        String json = gson.toJson(selDataOrigin);
        selData = gson.fromJson(json, new TypeToken<List<FunctionItem>>() {
        }.getType());

        String json2 = gson.toJson(allDataOrigin);
        allData = gson.fromJson(json2, new TypeToken<List<FunctionItem>>() {
        }.getType());
    }
}
