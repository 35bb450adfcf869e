/*
 * Each showDialog call builds a fresh dialog and fills in the version and remark. Its single
 * button only dismisses it. Nothing is reported back to a caller, and no action beyond closing is
 * taken.
 */
package com.talbelia.fund.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talbelia.fund.R;

/**
 * Tells the user that a newer version exists: its number and what it brings (remark).
 */
public class UpdateDialog {

    private final Activity activity;
    private final String version;
    private final String remark;

    public UpdateDialog(Activity activity, String version, String remark) {
        this.activity = activity;
        this.version = version;
        this.remark = remark;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update, null);
        // The version fills the placeholder of R.string.vd_update_version, with null turned into
        // empty text so "null" never shows. The remark is set as given.
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.update_version))
                .setText(activity.getString(R.string.vd_update_version, version == null ? "" : version));
        ((TextView) view.findViewById(R.id.update_remark)).setText(remark);
        view.findViewById(R.id.update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only effect; the caller is not told the dialog closed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
