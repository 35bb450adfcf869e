package com.talbelia.fund.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.R;

import java.util.List;

/**
 * Lets the user pick one of the items (shown by their toString) under the given title. The
 * dialog shows itself when built; a pick closes it and calls OnWheelViewClick.onClick with the
 * picked position, "取消" or a tap outside closes it without a call.
 */
public class WheelViewDialog<T> {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    private final Dialog dialog;

    public WheelViewDialog(Context context, final OnWheelViewClick onWheelViewClick, List<T> items, String title) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_view, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.wheel_title)).setText(title);
        ListView list = view.findViewById(R.id.wheel_list);
        list.setAdapter(new ArrayAdapter<T>(context, R.layout.dialog_wheel_item, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                dialog.dismiss();
                if (onWheelViewClick != null) {
                    onWheelViewClick.onClick(itemView, position);
                }
            }
        });
        view.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
