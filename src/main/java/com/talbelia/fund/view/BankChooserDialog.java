/*
 * Fetches the bank list with MineInvoker.getBankList and handles the reply asynchronously in the
 * callback. A good body is split into two parallel lists of codes and names, and a WheelViewDialog
 * is built over the names. The index of a pick then maps back into both lists, and the result is
 * posted to the handler. A bad body or a network failure ends in a toast, and the handler gets
 * nothing.
 */
package com.talbelia.fund.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talbelia.fund.R;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick a bank from the server's bank list ("datas": [[code, name], ...]). A pick
 * sends message 1366 to the handler with "bankcode", "bankname" and "id" (the bank's code, the
 * one key a row of the list has) in its data.
 */
public class BankChooserDialog {

    /**
     * The handler's owner must test msg.what against this same 1366 to recognise a pick.
     */
    private static final int PICKED = 1366;

    private final Context context;
    private final Handler handler;

    public BankChooserDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Loads the list, then shows it; a failure shows a toast instead. */
    public void show() {
        MineInvoker.getBankList(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> body = response.body();
                // Any of these cases (no body, no code, a code that is not OK, or datas that is
                // not a List) stops here. That is why the loop below can cast datas to List
                // without checking.
                if (body == null || body.get("code") == null || !StringUtil.isResponseCodeOK(body.get("code"))
                        || !(body.get("datas") instanceof List)) {
                    // The server's msg is used only when it is a String. A null body or a non-text
                    // msg falls back to the local failure text.
                    Object msg = body == null ? null : body.get("msg");
                    MyToast.toast(msg instanceof String ? (String) msg : context.getString(R.string.vd_bank_list_failed),
                            Toast.LENGTH_SHORT);
                    return;
                }
                // Index i of both lists comes from row i. For example, datas
                // [["01","A"],["02","B"]] gives codes ["01","02"] and names ["A","B"], and a pick
                // at position 1 sends bankcode "02", bankname "B", id "02".
                final List<String> codes = new ArrayList<>();
                final List<String> names = new ArrayList<>();
                for (Object row : (List<?>) body.get("datas")) {
                    // Each row must be a List with at least two entries, code first and name
                    // second.
                    List<?> bank = (List<?>) row;
                    // String.valueOf turns a non-string entry into its text and a null entry into
                    // "null".
                    codes.add(String.valueOf(bank.get(0)));
                    names.add(String.valueOf(bank.get(1)));
                }
                // The wheel lists names, so the position it passes to onClick is also the index
                // into codes.
                new WheelViewDialog<String>(context, new WheelViewDialog.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        Message message = handler.obtainMessage(PICKED);
                        Bundle data = new Bundle();
                        data.putString("bankcode", codes.get(position));
                        data.putString("bankname", names.get(position));
                        data.putString("id", codes.get(position));
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                }, names, context.getString(R.string.vd_bank));
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // getMessage may be null; String.valueOf keeps the log call from receiving null.
                Logger.e("BankChooserDialog", String.valueOf(t.getMessage()));
                MyToast.toast(context.getString(R.string.vd_bank_list_failed), Toast.LENGTH_SHORT);
            }
        });
    }
}
