/*
 * Robolectric tests that follow a user from app start through SMS-code sign-in, token refresh,
 * push-message handling and sign-out. Most tests either reach the code screen with askCode and
 * type the code the test server reports, or call signIn from AppTestBase and begin already signed
 * in. Results are checked through the SharedPreferencesUtil keys is_login, token, user_phone and
 * token_expired_time, through the server's store, and through the started activity, service or
 * toast. AuthCodeUtil.time is a static countdown shared by every test in the process, so a code
 * screen left by one test can still be ticking in the next.
 */
package com.talbelia.fund.signin;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.R;
import com.talbelia.fund.Receiver.TokenRefreshReceiver;
import com.talbelia.fund.activity.ActAppLoad;
import com.talbelia.fund.activity.ActAuthCode;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.ActInfoDetail;
import com.talbelia.fund.activity.ActLogin;
import com.talbelia.fund.service.TokenRefreshService;
import com.talbelia.fund.utils.AuthCodeUtil;
import com.talbelia.fund.utils.SharedPreferencesUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: start, sign-in by SMS code, token refresh, push, sign-out. */
public class SignInTest extends AppTestBase {
    /**
     * Ten minutes in milliseconds (600,000); the refresh start time is expected at the token's
     * expiry minus this value.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;

    /**
     * Walks the real path to the code screen. The splash screen is set up and the main looper
     * idled for 500 ms so it opens ActLogin, the number is entered and a code requested, and the
     * method waits until ActLogin is finishing before taking the ActAuthCode it started.
     */
    private static ActAuthCode askCode(final String mobile) throws Exception {
        ActAppLoad load = Robolectric.buildActivity(ActAppLoad.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        final ActLogin login = next(load, ActLogin.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.btn_get_code).performClick();
        // The code screen is looked for only after ActLogin reports finishing, so next sees the
        // activity that the code request opened.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, ActAuthCode.class);
    }

    /**
     * No button is pressed after typing: each test that types a code then waits for the outcome of
     * that text alone.
     */
    private static void type(ActAuthCode screen, String code) {
        ((EditText) screen.findViewById(R.id.et_inputPickupNum)).setText(code);
    }

    /**
     * Takes the next service intent recorded by Robolectric's application shadow, removing it from
     * the queue, or null when no service was started.
     */
    private static Intent startedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void notSignedInStartReachesLogin() {
        // Not signed in, the splash screen opens ActLogin within the 500 ms idle and finishes
        // itself.
        ActAppLoad load = Robolectric.buildActivity(ActAppLoad.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        next(load, ActLogin.class);
        assertTrue(load.isFinishing());
    }

    @Test
    public void signInWithTheServersCodeOpensHome() throws Exception {
        String mobile = "13800000001";
        final ActAuthCode screen = askCode(mobile);
        // lastCode gives the code issued for this number, so typing it is the success path.
        type(screen, server.lastCode(mobile));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        next(screen, ActHomePageNew.class);
        assertTrue(SharedPreferencesUtil.getBoolean("is_login"));
        assertEquals(mobile, SharedPreferencesUtil.getString("user_phone"));
        assertEquals(mobile, server.store().userForToken(SharedPreferencesUtil.getString("token")).mobile());
        long expiry = SharedPreferencesUtil.getLong("token_expired_time");
        // Expected expiry is two hours out: 2 × 60 × 60,000 = 7,200,000 ms after now, with up to
        // one minute of slack for the time the sign-in took.
        assertTrue(Math.abs(expiry - (System.currentTimeMillis() + 2 * 60 * TimeUnit.MINUTES.toMillis(1))) < 60000);
        // The first refresh is due ten minutes before the token expires, as ActAppLoad schedules it.
        assertEquals(expiry - TEN_MINUTES, startedService().getLongExtra("startTime", 0));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
        String mobile = "13800000002";
        ActAuthCode screen = askCode(mobile);
        // Picks a code that surely differs from the issued one: if the server's code is "1111" it
        // types "2222", otherwise "1111".
        type(screen, server.lastCode(mobile).equals("1111") ? "2222" : "1111");
        waitForText(screen, "验证失败，请重新输入");
        // After the failure text the screen stays open and is_login stays false.
        assertFalse(screen.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean("is_login"));
    }

    @Test
    public void theCodeIsSentAgainOnlyAfterTheCountdown() throws Exception {
        final String mobile = "13800000003";
        // AuthCodeUtil starts a second countdown when asked again within the second before the
        // first one counts: let one that an earlier test's code screen scheduled get going.
        Thread.sleep(1500);
        final ActAuthCode screen = askCode(mobile);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // time holds 60 until the countdown thread takes its first step, so this waits for
                // the countdown to be running before resend is clicked.
                return AuthCodeUtil.time != 60;
            }
        });
        String first = server.lastCode(mobile);
        screen.findViewById(R.id.tv_send_code_again).performClick();
        // A resend during the countdown shows the wait message instead; the pattern lets any
        // remaining seconds count match.
        waitForText(screen, "\\d+秒后可以重发验证码");
        // No new code was issued: the last code for the number is still the first one.
        assertEquals(first, server.lastCode(mobile));
        // Let that message time out, then run the countdown to its end (its thread counts down
        // the same field, so the shortcut is set until it holds).
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Values above 1 and below 60 mean a running countdown; 60 (not yet started) and 1
                // or less are left so the thread finishes on its own.
                if (AuthCodeUtil.time > 1 && AuthCodeUtil.time < 60) {
                    AuthCodeUtil.time = 1;
                }
                return screen.findViewById(R.id.tv_send_code_again).isShown();
            }
        });
        // The first code is spent in the server's store before the resend, so the sign-in that
        // follows has to use the code lastCode returns afterwards.
        server.store().useCode(mobile, first);
        screen.findViewById(R.id.tv_send_code_again).performClick();
        waitForText(screen, "验证码已发送");
        type(screen, server.lastCode(mobile));
        // Success is seen here only through is_login turning true.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtil.getBoolean("is_login");
            }
        });
    }

    @Test
    public void backFromTheCodeScreenReturnsToLogin() throws Exception {
        ActAuthCode screen = askCode("13800000004");
        // The back arrow returns to ActLogin and the code screen finishes.
        screen.findViewById(R.id.iv_back).performClick();
        next(screen, ActLogin.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginRefusesANumberItCannotSend() throws Exception {
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("12345");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signedInStartOpensHomeAndSchedulesTheRefresh() {
        signIn("13800000005");
        long expiry = SharedPreferencesUtil.getLong("token_expired_time");
        // With a token far from expiry, setup alone starts the refresh service with startTime at
        // expiry minus ten minutes, before any looper idle; ActHomePageNew follows after the 500
        // ms idle.
        ActAppLoad load = Robolectric.buildActivity(ActAppLoad.class).setup().get();
        assertEquals(expiry - TEN_MINUTES, startedService().getLongExtra("startTime", 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        next(load, ActHomePageNew.class);
    }

    @Test
    public void aTokenCloseToExpiryIsRenewedAtStart() throws Exception {
        final String old = signIn("13800000006");
        // Expiry is placed one second inside the ten-minute window: now + 600,000 − 1,000 ms.
        SharedPreferencesUtil.putLong("token_expired_time", System.currentTimeMillis() + TEN_MINUTES - 1000);
        Robolectric.buildActivity(ActAppLoad.class).setup();
        // In that window no refresh service is started at launch; the token is replaced directly
        // instead, as the wait below shows.
        assertNull(startedService());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !old.equals(SharedPreferencesUtil.getString("token"));
            }
        });
        assertEquals("13800000006", server.store().userForToken(SharedPreferencesUtil.getString("token")).mobile());
        // The renewed expiry lies more than 100 minutes (6,000,000 ms) ahead.
        assertTrue(SharedPreferencesUtil.getLong("token_expired_time") > System.currentTimeMillis() + 100 * 60 * 1000);
    }

    @Test
    public void theRefreshAlarmReachesTheReceiverWhichStoresANewToken() throws Exception {
        final String old = signIn("13800000007");
        Application app = RuntimeEnvironment.getApplication();
        long at = System.currentTimeMillis() + 60000;
        // The static call only records the service start, as Robolectric does not run services, so
        // the next line builds the service from the recorded intent and runs its start command by
        // hand.
        TokenRefreshService.startTokenRefreshService(app, at);
        Robolectric.buildService(TokenRefreshService.class, startedService()).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm's trigger time must equal the requested time and its PendingIntent must target
        // TokenRefreshReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(TokenRefreshReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Sending the PendingIntent delivers the broadcast to the receiver, which then has to
        // replace the token with one for the same user.
        alarm.operation.send();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !old.equals(SharedPreferencesUtil.getString("token"));
            }
        });
        assertEquals("13800000007", server.store().userForToken(SharedPreferencesUtil.getString("token")).mobile());
    }

    @Test
    public void aClickedPushMessageOpensTheNewsItIsAbout() {
        UMessage message = new UMessage();
        // The custom field is JSON; its id, "42", is expected as the id extra of the ActInfoDetail
        // that opens.
        message.custom = "{\"id\":\"42\"}";
        Application app = RuntimeEnvironment.getApplication();
        // Calls the push agent's click handler directly, as a tapped notification would.
        PushAgent.getInstance(app).notificationClicked(message);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActInfoDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("id"));
    }

    @Test
    public void signOutClearsTheSignInAndOpensLogin() throws Exception {
        signIn("13800000008");
        ActHomePageNew home = Robolectric.buildActivity(ActHomePageNew.class).setup().get();
        home.findViewById(R.id.tab_me).performClick();
        // Runs the work the tab click posted, so the profile tab's exit button is in place before
        // it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.exit_login).performClick();
        // Sign-out clears is_login and removes token and user_phone, so reading them gives null.
        assertFalse(SharedPreferencesUtil.getBoolean("is_login"));
        assertNull(SharedPreferencesUtil.getString("token"));
        assertNull(SharedPreferencesUtil.getString("user_phone"));
        assertTrue(home.isFinishing());
        next(home, ActLogin.class);
    }
}
