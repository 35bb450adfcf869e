// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served by any registry
// here).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles a tap on a pushed notification; the app overrides dealWithCustomAction to act on the
 * message's custom payload.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
