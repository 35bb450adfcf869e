/*
 * Each showDialog call builds a fresh dialog with a password field and an error line. "OK" sends
 * the trimmed password to one of two endpoints, chosen by productcode, through a single shared
 * callback. An accepted reply dismisses the dialog and calls unlocked, which stores the password
 * and opens the product's page. A refusal or a network failure writes into the error line, so the
 * user can try again in the same dialog. Cancel just dismisses without sending a request.
 */
package com.talbelia.fund.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.ActAnswer;
import com.talbelia.fund.activity.course.ActOnlineCourses;
import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.retrofit.invoker.HomepageInvoker;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.talbelia.fund.utils.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the password that unlocks a bought product: the online courses for
 * AppCfg.COURSE_CODE (HomepageInvoker.unlockCourse), the exam answers otherwise
 * (HomepageInvoker.unlockAnswer). Only the server decides. When it accepts, the unlock is stored
 * under the key IconsUtil checks (COURSE_PWD or EXAM_ID) and the product's page opens; when it
 * refuses, the dialog stays up and shows the server's msg.
 */
public class UnlockDialog {

    private final Activity activity;
    private final String productcode;

    public UnlockDialog(Activity activity, String productcode) {
        this.activity = activity;
        this.productcode = productcode;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_unlock, null);
        dialog.setContentView(view);
        final EditText password = (EditText) view.findViewById(R.id.unlock_password);
        final TextView error = (TextView) view.findViewById(R.id.unlock_error);
        view.findViewById(R.id.unlock_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.unlock_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the input are dropped. The same trimmed value is both sent and, on
                // success, stored.
                final String pwd = password.getText().toString().trim();
                // A new callback and request are made for every tap on "OK".
                Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> body = response.body();
                        // Only the server's code decides success. There is no check on the
                        // password here.
                        if (body != null && StringUtil.isResponseCodeOK(body.get("code"))) {
                            // The dialog is dismissed before unlocked starts the next page.
                            dialog.dismiss();
                            unlocked(pwd);
                        } else {
                            // The server's msg is shown only if it is a String; otherwise the
                            // local failure text is used.
                            Object msg = body == null ? null : body.get("msg");
                            showError(error, msg instanceof String ? (String) msg
                                    : activity.getString(R.string.vd_unlock_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        Logger.e("UnlockDialog", String.valueOf(t.getMessage()));
                        // The user sees a generic network text, while the throwable's message goes
                        // only to the log.
                        showError(error, activity.getString(R.string.vd_network_error));
                    }
                };
                // productcode is the argument of equals, so it is not dereferenced here. Any value
                // other than COURSE_CODE takes the answer branch.
                if (AppCfg.COURSE_CODE.equals(productcode)) {
                    HomepageInvoker.unlockCourse(callback, pwd);
                } else {
                    HomepageInvoker.unlockAnswer(callback, pwd);
                }
            }
        });
        dialog.show();
    }

    /** Stores the unlock where IconsUtil looks for it and opens the product's page. */
    private void unlocked(String pwd) {
        if (AppCfg.COURSE_CODE.equals(productcode)) {
            // The password itself is stored as the unlock marker: COURSE_PWD for courses, EXAM_ID
            // for answers.
            SharedPreferencesUtil.putString(AppCfg.COURSE_PWD, pwd);
            activity.startActivity(new Intent(activity, ActOnlineCourses.class));
        } else {
            SharedPreferencesUtil.putString(AppCfg.EXAM_ID, pwd);
            activity.startActivity(new Intent(activity, ActAnswer.class));
        }
    }

    /**
     * Sets the text and forces the line visible, whatever its visibility in the layout.
     */
    private static void showError(TextView error, String text) {
        error.setText(text);
        error.setVisibility(View.VISIBLE);
    }
}
