/*
 * Opens the detail screen for a fund, choosing the activity by its numeric fund type.
 */
package com.talbelia.fund.utils;

import android.app.Activity;
import android.content.Intent;

import com.talbelia.fund.activity.ActFundDetail;
import com.talbelia.fund.activity.ActFundDetailCur;

public class FundUtil {
    public static void goToWhichFundDetail(Activity activity,String fundcode, String fundName, String fundtype) {
        // The type is parsed as a double, so 4, 4.0 and 10 all pick ActFundDetailCur. A
        // non-numeric type throws NumberFormatException, and a null one throws
        // NullPointerException.
        if (Double.parseDouble(fundtype) == 4 || Double.parseDouble(fundtype) == 10) {
            Intent intent = new Intent(activity, ActFundDetailCur.class);
            intent.putExtra("fundcode", fundcode);
            intent.putExtra("fundname", fundName);
            activity.startActivity(intent);
        }
        else {
            Intent intent = new Intent(activity, ActFundDetail.class);
            intent.putExtra("fundcode", fundcode);
            intent.putExtra("fundname", fundName);
            activity.startActivity(intent);
        }
    }
}
