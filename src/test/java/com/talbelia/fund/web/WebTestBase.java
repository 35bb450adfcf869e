package com.talbelia.fund.web;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talbelia.fund.AppTestBase;
import com.talbelia.fund.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the web page tests: what a page's WebView was asked to load, its bridge, its share. */
abstract class WebTestBase extends AppTestBase {
    static final String H5 = "https://www.appserver.example/h5/index.html#/";

    static WebView web(Activity page) {
        WebView web = find(page.getWindow().getDecorView());
        if (web == null) {
            fail("no WebView in " + page);
        }
        return web;
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static String loaded(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script calls window.android.method(args): only @JavascriptInterface methods are reachable. */
    static void js(Activity page, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                assertTrue(method + " not open to the page", m.isAnnotationPresent(JavascriptInterface.class));
                m.setAccessible(true);
                m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the page's bridge has no " + method);
    }

    /** Taps share: the share stand-in gets the link and title, and the result toast shows. */
    static UMWeb share(Activity page) {
        ShareAction before = ShareAction.getLastOpened();
        click(page, R.id.iv_share);
        assertNotSame("nothing shared", before, ShareAction.getLastOpened());
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        return ShareAction.getLastOpened().getMedia();
    }

    /**
     * The page loaded url; its share (when shareTitle is given) sends that url and title; after the
     * page has gone one link further, close steps back to it (when stepsBack), then finishes.
     */
    static void checkPage(Activity page, String url, String shareTitle, boolean stepsBack) {
        assertEquals(url, loaded(page));
        if (shareTitle != null) {
            UMWeb shared = share(page);
            assertEquals(url, shared.getUrl());
            assertEquals(shareTitle, shared.getTitle());
        }
        WebView web = web(page);
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "/next");
        click(page, R.id.iv_close);
        if (stepsBack) {
            assertFalse(page.isFinishing());
            assertEquals(url, web.getUrl());
            click(page, R.id.iv_close);
        }
        assertTrue(page.isFinishing());
    }
}
