package com.talbelia.fund.view.DragRecycleView;

/**
 * One entry of the home-page function grid, or a tab title when isTitle is set. Gson reads and
 * writes it by field name, so the fields match the JSON keys in AppCfg and SFUtils.
 */
public class FunctionItem {

    public String name;
    public boolean isSelect = false;
    /** Name of the drawable that shows the icon. */
    public String imageUrl;
    public String background;
    public boolean isTitle = false;
    /** For a tab title: its index in the flattened list of SFUtils.getAllFunctionWithState. */
    public int position;

    public FunctionItem() {
    }

    public FunctionItem(String name, boolean isTitle) {
        this.name = name;
        this.isTitle = isTitle;
    }

    public FunctionItem(String name, boolean isTitle, int position) {
        this.name = name;
        this.isTitle = isTitle;
        this.position = position;
    }
}
