package com.talbelia.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbelia.fund.appcfg.AppCfg;
import com.talbelia.fund.retrofit.RetrofitManager;
import com.talbelia.fund.utils.SharedPreferencesUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.ApiError;
import standin.ApiServer;
import standin.Request;
import standin.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    private static File storage;
    /** The routes a test broke, with the handlers that answer them again when it ends. */
    private final Map<String, ApiServer.Handler> broken = new HashMap<String, ApiServer.Handler>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            storage = Files.createTempDirectory("fund-storage").toFile();
            server = ApiServer.start(0);
            System.setProperty("fund.api.baseUrl", server.baseUrl());
        }
    }

    /**
     * SharedPreferencesUtil keeps the preferences of the first application; each test has its own.
     */
    @Before
    public void bindPreferences() throws Exception {
        // AppCfg keeps its folders from the first test: every test gets the same, emptied, storage.
        clear(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Field sp = SharedPreferencesUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // ButterKnife lets clicks through again only when the main looper runs after a click; a
        // test that ended right after one would leave the next test's first click swallowed.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Lets the calls a test left running end while its screens live, so none lands in the next test. */
    @After
    public void finishCalls() throws Exception {
        settle();
        for (Map.Entry<String, ApiServer.Handler> route : broken.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            server.route(key[0], key[1], route.getValue());
        }
    }

    /**
     * Until the test ends, the server answers the route ("GET", "fund/...") with HTTP 500 and no
     * JSON the app can read when refusal is null, else with HTTP 200, code 1 and that message.
     */
    protected void breakRoute(String method, String path, final String refusal) {
        ApiServer.Handler old = server.route(method, path, new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                if (refusal == null) {
                    throw new IllegalStateException("route broken by the test");
                }
                throw new ApiError(ApiError.REFUSED, refusal);
            }
        });
        if (!broken.containsKey(method + " " + path)) {
            broken.put(method + " " + path, old);
        }
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            clear(file);
            file.delete();
        }
    }

    /**
     * Signs the number up at the server and stores the sign-in as ActAuthCode does, so the app
     * starts signed in. Each test should use its own number: its data on the server is its own.
     */
    protected static String signIn(String mobile) {
        Store.User user = server.store().findUser(mobile);
        if (user == null) {
            user = server.store().signUp(mobile);
        }
        String token = server.store().issueToken(user);
        SharedPreferencesUtil.putBoolean(AppCfg.IS_LOGIN, true);
        SharedPreferencesUtil.putString(AppCfg.USER_PHONE, mobile);
        SharedPreferencesUtil.putString(AppCfg.SP_TOKEN, token);
        SharedPreferencesUtil.putLong(AppCfg.SP_TOKEN_EXPIRED_TIME, System.currentTimeMillis() + Store.TOKEN_LIFETIME_MS);
        return token;
    }

    /** Waits until every call to the server is answered and handled. */
    protected static void settle() throws Exception {
        final Dispatcher calls = ((OkHttpClient) RetrofitManager.getRetrofitManager().getRetrofit().callFactory()).dispatcher();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idle();
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            }
        });
    }

    /** Runs the main looper until the condition holds, giving the server's answers time to arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Whether a visible TextView under the view (a screen's decor view, say) shows text matching the regex. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the activity's window shows text matching the regex (a snackbar, say). */
    protected static void waitForText(final Activity activity, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shows(activity.getWindow().getDecorView(), text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no text " + text + " in " + texts(activity.getWindow().getDecorView()));
        }
    }

    private static String texts(View view) {
        String all = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }
}
