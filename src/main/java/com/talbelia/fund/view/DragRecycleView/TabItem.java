package com.talbelia.fund.view.DragRecycleView;

import java.util.List;

/**
 * A tab of the function list as Gson reads it: {"tabName": ..., "functionItems": [...]}.
 */
public class TabItem {

    private String tabName;
    private List<FunctionItem> functionItems;

    public String getTabName() {
        return tabName;
    }

    public List<FunctionItem> getFunctionItems() {
        return functionItems;
    }
}
