/*
 * Shows toasts through one shared Toast built from the application context, so a new message
 * replaces the previous text instead of stacking. Both branches show it with LENGTH_SHORT.
 */
package com.talbelia.fund.utils;

import android.widget.Toast;

import com.talbelia.fund.appframe.TalbeliaApplication;

public class MyToast {
    private static Toast mToast;

    public static void toast(String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(TalbeliaApplication.getContext(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Resolves the string resource through the application context, then hands it to the String
     * overload.
     */
    public static void toast(int res, int duration) {
        String s = TalbeliaApplication.getContext().getString(res);
        toast(s, duration);
    }
}
