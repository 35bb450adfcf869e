package com.talbelia.fund.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.talbelia.fund.R;

/**
 * A spinner with "请稍候…" shown while a request runs. A tap outside leaves it up; the back key
 * closes it.
 */
public class WaitDialog {

    private final Dialog dialog;

    public WaitDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_wait, null));
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
