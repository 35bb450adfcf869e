/*
 * Shows a short or long Snackbar with the given text, anchored to a suitable parent of the given
 * view.
 */
package com.talbelia.fund.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarUtil {
    public static void showSnackbarShortTime(View view,String str){
        Snackbar.make(view,str, Snackbar.LENGTH_SHORT).show();
    }
    public static void showSnackbarLongTime(View view,String str){
        Snackbar.make(view,str, Snackbar.LENGTH_LONG).show();
    }
}
