package com.talbelia.fund.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.talbelia.fund.activity.cloud.ActCloud3;
import com.talbelia.fund.appcfg.AppCfg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * File helpers: the avatar file, the cloud download folder, saving a download and opening a
 * saved file with another app.
 */
public class FileUtil {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Reads the whole file. Returns null when it cannot be read.
     */
    public static byte[] getBytes(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.ee("getBytes " + filePath + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes the bytes to the file, replacing it and making its folder. Null bytes write nothing.
     */
    public static void writeBytesToFile(byte[] bytes, String filePath) {
        if (bytes == null) {
            return;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            Logger.ee("writeBytesToFile " + filePath + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The local copy of the user's avatar.
     */
    public static String getIconPath() {
        return AppCfg.ICON_DIRECTORY + "/user_icon";
    }

    /**
     * The folder that cloud files are saved under. Callers add "/" + plateName + "/" + file name
     * themselves and check that the result stays inside this folder.
     */
    public static String getCloudPath(String plateName) {
        return AppCfg.CLOUD_DIRECTORY;
    }

    /**
     * Saves the body of a download to the file, on the calling (worker) thread. onLoading is called
     * as the bytes arrive, whenever the whole percent changes, and a last time with
     * current == total when the body is complete. A failed download deletes the partial file and
     * does not report completion.
     */
    public static void writeFile2Disk(Response<ResponseBody> response, File file,
                                      ActCloud3.HttpCallBack httpCallBack) {
        ResponseBody body = response.body();
        if (body == null) {
            Logger.ee("writeFile2Disk: no body, HTTP " + response.code());
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (total > 0 && current < total) {
                    int percent = (int) (current * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        httpCallBack.onLoading(current, total);
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            Logger.ee("writeFile2Disk " + file.getPath() + ": " + e.getMessage());
            closeQuietly(out);
            out = null;
            file.delete();
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            body.close();
        }
        // A body of unknown length is complete when the stream ends.
        httpCallBack.onLoading(current, current);
    }

    /**
     * Opens the file with an app that views its type, chosen from the file's extension, handing
     * it over through the app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.toast("没有可以打开此文件的应用", Toast.LENGTH_SHORT);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
