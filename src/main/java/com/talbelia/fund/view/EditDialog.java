/*
 * The constructor builds the dialog once, so one instance can be shown and cancelled repeatedly. A
 * two-row list maps its tap position to a message code for the handler. The cancel button closes
 * the dialog without sending anything.
 */
package com.talbelia.fund.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;

/**
 * Offers "编辑" and "删除" for a list row. "编辑" sends message 273 to the handler, "删除" sends
 * 546; the handler calls cancel() to close the dialog.
 */
public class EditDialog {

    /**
     * The handler must test msg.what against these same values, 273 and 546.
     */
    private static final int EDIT = 273;
    private static final int DELETE = 546;

    private final Dialog dialog;

    public EditDialog(Context context, final Handler handler) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_view, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.wheel_title)).setText(R.string.vd_edit_title);
        ListView list = view.findViewById(R.id.wheel_list);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_wheel_item,
                new String[]{context.getString(R.string.vd_edit), context.getString(R.string.vd_delete)}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // A row tap sends its code but leaves the dialog open until the handler calls
                // cancel().
                handler.sendEmptyMessage(position == 0 ? EDIT : DELETE);
            }
        });
        // Unlike a row tap, this closes the dialog directly and sends no message.
        view.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
