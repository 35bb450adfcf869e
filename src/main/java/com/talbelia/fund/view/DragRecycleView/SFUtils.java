/*
 * Loads and saves two FunctionItem lists as Gson JSON through SharedPreferencesUtil: the full
 * list, which includes title items and isSelect flags, under "sp_home_icons_data", and the chosen
 * list under "sp_home_icons_data_self". When nothing has been saved, each reader falls back to a
 * built-in JSON default: the full list is built by flattening a tab structure, and the chosen list
 * comes from a fixed set of seven items. getTabNames parses the same tab JSON to produce one title
 * item per tab, together with the index where that title sits in the flattened list. Each save
 * replaces the whole stored string, so callers must pass the complete list.
 */
package com.talbelia.fund.view.DragRecycleView;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences utils class to manage {@link FunctionItem}
 */
public class SFUtils {

    private Context context;

    public SFUtils(Context context) {
        this.context = context;
    }

    // all data with the saved state, or the default data when none is saved
    public List<FunctionItem> getAllFunctionWithState(){
        // Both a null value and an empty string count as nothing saved.
        String saved = SharedPreferencesUtil.getString("sp_home_icons_data");
        if (saved != null && !"".equals(saved)) {
            // A saved string is parsed directly into the flat list, with its title items and flags
            // exactly as they were saved; the built-in tab JSON is then not used.
            return new Gson().fromJson(saved, new TypeToken<List<FunctionItem>>() {
            }.getType());
        }
        // Flattens the tabs into one list: a title item for each tab, followed by that tab's
        // function items. For example, one tab with 17 entries gives 18 items, with the title at
        // index 0. The default isSelect values come from the JSON.
        List<FunctionItem> list = new ArrayList<>();
        // The structure is an array of tabs, each with a tabName and its functionItems; this
        // default contains a single tab.
        String listJson = "[{\"tabName\":\"全部应用\",\"functionItems\":[\n" +
                "{\"name\":\"基金估值\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_evaluation_ranking\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金经理\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金公司\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundcomp\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金排行\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_ranking\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金诊断\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_funddiagnose\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金转换\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundtransfer\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"市场估值\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_marketvaluation\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_fundgroup\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"我的组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_mygroup\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金定投\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundfixed\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"定投计算器\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cal\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"从业考试\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_exam\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"预警\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_yujin\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"客户管理\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_custmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"垫板云\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cloudmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"线下健诊\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_bankcust\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"在线课程\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_onlinecourses\",\"background\":\"#86c751\"}\n" +
                "]}]";
        // The anonymous TypeToken subclass carries the generic type List<TabItem>, so Gson builds
        // TabItem objects rather than generic maps.
        List<TabItem> items = new Gson().fromJson(listJson, new TypeToken<List<TabItem>>() {
        }.getType());
        if (items != null) {
            for(int i = 0; i < items.size(); i++) {
                list.add(new FunctionItem(items.get(i).getTabName(), true));
                list.addAll(items.get(i).getFunctionItems());
            }
        }
        return list;
    }

    /**
     *  get the selected items, or the default selection when none is saved
     */
    public List<FunctionItem> getSelectFunctionItem() {
        String listJson = SharedPreferencesUtil.getString("sp_home_icons_data_self");
        // Treats a missing value and an empty string alike, falling back to the default selection.
        if (null == listJson || "".equals(listJson)) {
            // The default selection holds seven items with isSelect false, and its order differs
            // from the full list; the caller receives the items in this order.
            listJson = "[\n" +
                    "{\"name\":\"基金排行\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_ranking\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"基金估值\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_evaluation_ranking\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"基金组合\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundgroup\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"客户管理\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_custmanager\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"我的组合\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_mygroup\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"基金诊断\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_funddiagnose\",\"background\":\"#86c751\"},\n" +
                    "{\"name\":\"从业考试\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_exam\",\"background\":\"#86c751\"}]";
        }
        // A saved selection is returned whole, in its saved order, with no merge against the
        // defaults.
        return new Gson().fromJson(listJson, new TypeToken<List<FunctionItem>>() {
        }.getType());
    }

    /**
     * get all tabName
     *
     * @see #getAllFunctionWithState()
     */
    public List<FunctionItem> getTabNames() {
        List<FunctionItem> list = new ArrayList<>();
        // A running index into the list that getAllFunctionWithState builds, pointing at where the
        // current tab's title sits.
        int next = 0;
        // This copies the tab JSON in getAllFunctionWithState, and the computed indexes match that
        // flattened list only while the two literals stay identical.
        String listJson = "[{\"tabName\":\"全部应用\",\"functionItems\":[\n" +
                "{\"name\":\"基金估值\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_evaluation_ranking\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金经理\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金公司\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundcomp\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金排行\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_ranking\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金诊断\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_funddiagnose\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金转换\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundtransfer\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"市场估值\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_marketvaluation\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_fundgroup\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"我的组合\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_mygroup\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"基金定投\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_fundfixed\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"定投计算器\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cal\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"从业考试\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_exam\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"预警\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_yujin\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"客户管理\",\"isSelect\":true,\"imageUrl\":\"homeicons_blue_custmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"垫板云\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_cloudmanager\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"线下健诊\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_bankcust\",\"background\":\"#86c751\"},\n" +
                "{\"name\":\"在线课程\",\"isSelect\":false,\"imageUrl\":\"homeicons_blue_onlinecourses\",\"background\":\"#86c751\"}\n" +
                "]}]";
        List<TabItem> items = new Gson().fromJson(listJson, new TypeToken<List<TabItem>>() {
        }.getType());
        if (items != null) {
            for(int i = 0; i < items.size(); i++) {
                // The first tab's title gets index 0, because its title is the first entry of the
                // flattened list.
                FunctionItem  item =new FunctionItem(items.get(i).getTabName(), true, next);
                // Each tab takes its function count plus one slot for its title: a tab with 17
                // functions moves next from 0 to 18, which is where a second tab's title would be
                // placed.
                next += (items.get(i).getFunctionItems().size() + 1);
                list.add(item);
            }
        }
        return list;
    }

    public void saveSelectFunctionItem(List<FunctionItem> list) {
        // Overwrites the stored selection with the full JSON of the given list, which
        // getSelectFunctionItem returns unchanged on the next read.
        SharedPreferencesUtil.putString("sp_home_icons_data_self", new Gson().toJson(list));
    }

    /**
     * save all function data
     *
     * @see #getAllFunctionWithState()
     */
    public void saveAllFunctionWithState(List<FunctionItem> list) {
        // Stored under a separate key, which getAllFunctionWithState reads back.
        SharedPreferencesUtil.putString("sp_home_icons_data", new Gson().toJson(list));
    }
}
