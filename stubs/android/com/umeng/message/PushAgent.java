// Stand-in for the Umeng push SDK's PushAgent (not served by any registry here). There is no push
// server: register() makes a device token on the device, and a message reaches the app only
// through notificationClicked(UMessage), which does what the SDK does when the user taps a
// notification: it hands the message to the click handler the app set.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";

    private static PushAgent instance;

    private final Context context;
    private final String deviceToken;
    private volatile UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
        this.deviceToken = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * One agent per process, holding the application context.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Reports this device's token (made once per process) to the callback.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * The SDK counts app starts for its statistics; with no server there is nothing to send.
     */
    public void onAppStart() {
        Log.d(TAG, "app start");
    }

    /**
     * Delivers a message as if the user tapped its notification: the kept click handler gets it
     * with the application context. Call on the main thread. Returns false when no handler is set.
     */
    public boolean notificationClicked(UMessage message) {
        UmengNotificationClickHandler handler = notificationClickHandler;
        if (handler == null) {
            return false;
        }
        handler.dealWithCustomAction(context, message);
        return true;
    }
}
