/*
 * The constructor only keeps its arguments, and showDialog builds a fresh Dialog on every call. It
 * seeds the DatePicker from current, then wires the two buttons. "确定" reads the picker, posts the
 * formatted date and dismisses, while "取消" only dismisses.
 */
package com.talbelia.fund.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.talbelia.fund.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date. It opens on current (yyyy-MM-dd), or on today when current is empty or not such
 * a date. "确定" sends message what to the handler with the picked date as "date" (yyyy-MM-dd) in
 * its data; "取消" sends nothing.
 */
public class DatePickDialog {

    private final Context context;
    private final Handler handler;
    private final int what;
    private final String current;

    public DatePickDialog(Context context, Handler handler, int what, String current) {
        this.context = context;
        this.handler = handler;
        this.what = what;
        this.current = current;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_pick, null);
        dialog.setContentView(view);
        final DatePicker picker = view.findViewById(R.id.date_pick_picker);
        Calendar start = Calendar.getInstance();
        if (current != null && current.length() > 0) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Non-lenient parsing rejects a month 13 or a February 30 and falls back to today,
                // instead of rolling over into the next month.
                format.setLenient(false);
                start.setTime(format.parse(current));
            } catch (ParseException e) {
                start = Calendar.getInstance();
            }
        }
        // Both Calendar and DatePicker count months from 0, so MONTH passes through unchanged.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.date_pick_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a value still being typed into one of the picker's fields
                // before it is read.
                picker.clearFocus();
                // getMonth is zero-based, hence the +1. For example, month index 0 and day 5 give
                // "-01-05". Locale.US keeps the digits ASCII whatever the device locale is.
                String date = String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                Message message = handler.obtainMessage(what);
                Bundle data = new Bundle();
                data.putString("date", date);
                message.setData(data);
                handler.sendMessage(message);
                // The message is only queued, so the handler runs after the dialog is already
                // dismissed.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.date_pick_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
