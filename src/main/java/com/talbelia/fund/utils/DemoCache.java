package com.talbelia.fund.utils;

import android.content.Context;

import com.talbelia.fund.appframe.TalbeliaApplication;

/**
 * Static access to the application context for code that has no context of its own.
 */
public class DemoCache {

    /**
     * The application context that TalbeliaApplication keeps; null before the application is
     * created.
     */
    public static Context getContext() {
        return TalbeliaApplication.getContext();
    }
}
