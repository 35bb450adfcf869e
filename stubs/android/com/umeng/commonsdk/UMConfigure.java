// Stand-in for the Umeng common SDK's UMConfigure (not served by any registry here): it keeps the
// settings the app passes and logs them; there is no analytics service to reach.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    /** Device type of a phone, as the app passes it. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i(TAG, "init " + context.getPackageName() + ", device type " + deviceType);
        }
    }
}
