/*
 * Schedules a repeating wall-clock alarm that broadcasts a token_refresh intent to
 * TokenRefreshReceiver. Callers start the service with a start time through
 * startTokenRefreshService. onStartCommand reads that time and hands it to startAlarmManager,
 * which builds the broadcast PendingIntent and registers the alarm.
 */
package com.talbelia.fund.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.talbelia.fund.Receiver.TokenRefreshReceiver;
import com.talbelia.fund.appcfg.AppCfg;

public class TokenRefreshService extends Service {

    private AlarmManager alarmManager = null;
    private PendingIntent operation;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A missing extra gives -1. A null intent, as after a system restart, throws here, and
            // the empty catch skips scheduling.
            long starttime = intent.getLongExtra("startTime", -1);
            startAlarmManager(starttime);

        }
        catch(Exception e) {}
        return super.onStartCommand(intent, flags, startId);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startAlarmManager(long starttime) {
        this.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, TokenRefreshReceiver.class);
        intent.setAction("token_refresh");
        // Lets the broadcast reach the app even while its package is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each call, so
        // AlarmManager replaces any earlier alarm instead of adding a second one.
        this.operation = PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Repeats every TOKEN_REFRESH_PERIOD (1000*60*110 ms = 6,600,000 ms, i.e. 110 minutes),
            // from starttime in wall-clock time, waking the device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, starttime, AppCfg.TOKEN_REFRESH_PERIOD,this.operation);
        }
        else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, starttime, AppCfg.TOKEN_REFRESH_PERIOD,this.operation);
        }
    }

    /**
     * startTime is in wall-clock milliseconds, matching the RTC_WAKEUP alarm type.
     */
    public static void startTokenRefreshService(Context context, long startTime) {
        Intent intent = new Intent(context,TokenRefreshService.class);
        intent.putExtra("startTime",startTime);
        context.startService(intent);

    }

}
