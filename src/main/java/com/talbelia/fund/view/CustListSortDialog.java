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
 * Picks the order of the customer list. The n-th choice of R.array.vd_cust_sort_choices sends
 * message n (1 to 7) to the handler, which maps it to the list's orderField and orderType and
 * calls cancel(). One instance can be shown again and again.
 */
public class CustListSortDialog {

    private final Dialog dialog;

    public CustListSortDialog(Context context, final Handler handler) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_view, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.wheel_title)).setText(R.string.vd_sort_title);
        ListView list = view.findViewById(R.id.wheel_list);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_wheel_item,
                context.getResources().getStringArray(R.array.vd_cust_sort_choices)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                handler.sendEmptyMessage(position + 1);
            }
        });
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
