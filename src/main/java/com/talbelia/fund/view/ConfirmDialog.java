package com.talbelia.fund.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talbelia.fund.R;

/**
 * Asks a yes/no question. "确定" sends message 2184 (0x888) to the handler, "取消" sends 2457
 * (0x999); neither closes the dialog, the handler calls cancel() when it is done with it. A tap
 * outside does not close it.
 */
public class ConfirmDialog {

    private static final int YES = 2184;
    private static final int NO = 2457;

    private final Dialog dialog;

    public ConfirmDialog(Context context, String message, final Handler handler) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tip_txt)).setText(message);
        view.findViewById(R.id.confim_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(YES);
            }
        });
        view.findViewById(R.id.confim_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(NO);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
