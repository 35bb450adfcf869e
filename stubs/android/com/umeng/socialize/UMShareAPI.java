// Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry here).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's entry point. The stand-in starts no share or login screen (see ShareAction), so no
 * activity result is ever its own.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Results of screens the SDK started; the stand-in starts none, so there is nothing to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
