/*
 * Runs a shared 60-second countdown on a Timer thread and reports each second to a Handler. The
 * message what values go 60, 59, ..., 1 one second apart, starting one second after start. Then -1
 * is sent and time is reset to 60.
 */
package com.talbelia.fund.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeUtil {

    public static int time = 60;
    private static Timer timer;
    private static TimerTaskOfRegister timerTaskOfRegister;
    private static Handler mHandler;

    public static void start(Handler handler) {
        mHandler = handler;
        // A countdown is running whenever time is not 60. A second call then only swaps the
        // handler, and the running task sends its remaining messages to the newer one.
        if (time != 60) {
            return;
        }
        timer = new Timer();
        timerTaskOfRegister = new TimerTaskOfRegister();
        timer.schedule(timerTaskOfRegister, 1000);
    }

    private static class TimerTaskOfRegister extends TimerTask {

        @Override
        public void run() {
            while (true) {
                if (time == 0) {
                    break;
                }
                Message msg = new Message();
                msg.what = time;
                mHandler.sendMessage(msg);
                time--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            time = 60;
            Message msg = new Message();
            msg.what = -1;

            mHandler.sendMessage(msg);

        }
    }
}
