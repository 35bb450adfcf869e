package com.talbelia.fund.mine;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.activity.ActHomePageNew;
import com.talbelia.fund.activity.group.ActGroup;
import com.talbelia.fund.retrofit.invoker.MineInvoker;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.GroupApi;
import standin.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the portfolio and profile tests. */
abstract class MineSupport extends AppTestBase {

    /** The home screen, signed in with this number. */
    static ActivityController<ActHomePageNew> home(String mobile) {
        signIn(mobile);
        return Robolectric.buildActivity(ActHomePageNew.class).setup();
    }

    /** Taps the home icon with this label and answers the activity it opens. */
    static <T extends Activity> T tapIcon(ActHomePageNew home, String label, Class<T> expected) throws Exception {
        for (int i = 1; i <= 7; i++) {
            TextView tv = (TextView) home.findViewById(id(home, "lyt_" + i + "_tv"));
            if (tv != null && label.contentEquals(tv.getText())) {
                home.findViewById(id(home, "lyt_" + i)).performClick();
                return next(home, expected);
            }
        }
        fail("no icon " + label);
        return null;
    }

    static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** ActGroup opened from the home icon, its first answer from the server in. */
    static ActGroup openGroups(String mobile) throws Exception {
        final ActGroup group = tapIcon(home(mobile).get(), "我的组合", ActGroup.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return group.findViewById(com.talbelia.fund.R.id.ly1).getVisibility() == View.VISIBLE
                        || shadowOf(web(group)).getLastLoadedUrl() != null;
            }
        });
        return group;
    }

    static android.webkit.WebView web(Activity a) {
        return (android.webkit.WebView) a.findViewById(com.talbelia.fund.R.id.webview);
    }

    /** Calls a method of the page's bridge (window.android) as the page would. */
    static void bridge(Activity a, String method, Object... args) throws Exception {
        Object js = shadowOf(web(a)).getJavascriptInterface("android");
        for (Method m : js.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(js, args);
                return;
            }
        }
        fail("no bridge method " + method);
    }

    /** A w x h PNG in the device's Pictures folder, where the image selector looks. */
    static File png(String name, int w, int h) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the image selector that from started, picks its first image, hands the result back. */
    static void pickImage(Activity from) {
        ImgSelActivity picker = next(from, ImgSelActivity.class);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(0);
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Uploads the file as the app does and answers the URL (relative to the API base) it got. */
    static String upload(File file) throws Exception {
        final String[] url = new String[1];
        MineInvoker.uploadIcon(new Callback<Map<String, Object>>() {
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                url[0] = (String) ((Map<?, ?>) response.body().get("data")).get("url");
            }

            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                url[0] = "failed " + t;
            }
        }, file.getPath());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return url[0] != null;
            }
        });
        return url[0];
    }

    /** Gives the user a portfolio profile and these portfolios at the server; answers the user. */
    static Store.User profile(String mobile, String name, String imageUrl, String... portfolios) {
        Store.User user = server.store().signUp(mobile);
        user.set(GroupApi.ID, "p" + mobile);
        user.set(GroupApi.NAME, name);
        user.set(GroupApi.ADDRESS, "招商银行");
        user.set(GroupApi.IMAGE_URL, imageUrl);
        long sort = 0;
        for (String p : portfolios) {
            Map<String, Object> row = new java.util.HashMap<String, Object>();
            row.put("name", p);
            row.put("sort", sort++);
            user.table(GroupApi.PORTFOLIOS).add(row);
        }
        return user;
    }

    /** The names of the user's portfolios at the server, in order. */
    static String names(Store.User user) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : GroupApi.portfolios(user)) {
            sb.append(sb.length() == 0 ? "" : ",").append(row.get("name"));
        }
        return sb.toString();
    }

    static void toastShown(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void textShown(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.contentEquals(view.getText());
            }
        });
    }

    /** Waits until the image view shows a picture w pixels wide (the PNGs here differ in width). */
    static void pictureShown(final ImageView view, final int w) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Drawable d = view.getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                        && ((BitmapDrawable) d).getBitmap().getWidth() == w;
            }
        });
    }
}
