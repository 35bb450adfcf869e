package com.talbelia.fund.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.activity.ActHomePageNew;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;


import standin.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home tests: start the home screen, click, find texts on screen. */
abstract class HomeBase extends AppTestBase {

    /**
     * Signs in and starts ActHomePageNew as ActAppLoad does; the permission request it starts is
     * taken off the list of started screens.
     */
    static ActivityController<ActHomePageNew> startHome(String mobile) {
        signIn(mobile);
        ActivityController<ActHomePageNew> controller = Robolectric.buildActivity(ActHomePageNew.class).setup();
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            continue;
        }
        return controller;
    }

    /** Clicks a view and runs what the click posted (ButterKnife's debounce included). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the dialog shows the text. */
    static void waitShown(final Dialog dialog, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(dialog.getWindow().getDecorView(), text);
            }
        });
    }

    /** The screen the activity started last; fails when it is another one. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Puts HomeApi's own routes back after a test replaced one of them. */
    static void restoreHomeApi() {
        new HomeApi().register(server);
    }
}
