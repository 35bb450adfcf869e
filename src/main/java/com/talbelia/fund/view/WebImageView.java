/*
 * Shows a picture fetched over HTTP in an ImageView without blocking the caller. setImageURL
 * records the URL as the latest request and downloads and decodes it on a new thread. The bitmap
 * is posted to the main looper and applied only if no later call has changed currentUrl, so a slow
 * older download cannot overwrite a newer picture. A failed download is logged and leaves the
 * current image in place.
 */
package com.talbelia.fund.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talbelia.fund.utils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that can show a picture from a URL. The download runs on its own thread; the
 * picture is set on the main thread, unless another URL was asked for in the meantime.
 */
public class WebImageView extends ImageView {

    /**
     * Applied to both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Volatile because it is written on the calling thread and read on the main thread inside the
     * posted runnable.
     */
    private volatile String currentUrl;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(final String url) {
        currentUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                // Posted to the main looper, not through the view, which may not be attached yet.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // After setImageURL("a") and then setImageURL("b"), a's bitmap arriving
                        // last fails this check and is dropped.
                        if (url.equals(currentUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e("WebImageView", "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and setImageURL then skips
                // it as it would a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.e("WebImageView", "cannot load " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
