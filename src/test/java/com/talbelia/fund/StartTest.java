package com.talbelia.fund;

import com.talbelia.fund.activity.ActAppLoad;
import com.talbelia.fund.activity.ActLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void notSignedInStartReachesLogin() {
        ActAppLoad load = Robolectric.buildActivity(ActAppLoad.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        next(load, ActLogin.class);
        assertTrue(load.isFinishing());
    }
}
