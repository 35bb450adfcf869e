package com.talbelia.fund.example;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbelia.fund.activity.ActAppLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the stand-in server, launches the app from its launcher activity under
 * Robolectric, and follows the screens it opens, printing each one's name and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("fund.server.port", 0));
        System.setProperty("fund.api.baseUrl", server.baseUrl());
        Activity screen = Robolectric.buildActivity(ActAppLoad.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            screen = next(screen);
        }
        server.stop();
    }

    /** Lets the app run for up to five seconds and creates the activity it starts, if any. */
    private static Activity next(Activity screen) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
