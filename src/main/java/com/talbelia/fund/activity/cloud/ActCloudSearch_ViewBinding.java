/*
 * Attaches ActCloudSearch to its layout. Three fields are filled from views found by id, and two
 * clickable views get debouncing listeners that call close() and search(). unbind clears the
 * fields, detaches both listeners and can run only once.
 */
package com.talbelia.fund.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbelia.fund.R;

/**
 * Binds the keyword field, the result list, the empty tip and the close and search clicks of
 * ActCloudSearch.
 */
public class ActCloudSearch_ViewBinding implements Unbinder {
    private ActCloudSearch target;

    private View ivCloseView;
    private View searchView;

    /**
     * The decor view is the lookup root, so the whole window is searched; the layout must already
     * be set.
     */
    @UiThread
    public ActCloudSearch_ViewBinding(ActCloudSearch target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActCloudSearch_ViewBinding(final ActCloudSearch target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming its field when the id is absent or the
        // view has another type, so a layout change fails here rather than later with a null
        // field.
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'tv_empty_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
        searchView = view;
        // A second tap before the debounce resets is dropped, so a quick double tap starts one
        // search, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        ActCloudSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_keyword = null;
        target.listView = null;
        target.tv_empty_tip = null;

        // Both listeners capture the activity, so each is removed to let the activity be released.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
