/*
 * Logging front end over android.util.Log, with output gated by static flags that init sets. Each
 * level method wraps the message in >> << markers. When file saving is on, it also appends a
 * timestamped line to rt.log under the configured directory. The remaining helpers read the
 * current thread's stack to name methods or build call traces for debug output.
 */
package com.talbelia.fund.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class Logger {

    private static boolean DEBUG = true;
    private static boolean SAVE_TO_SD = false;
    private static String LOG_DIR = null;
    /**
     * This path is built from LOG_DIR, so it has to be rebuilt whenever LOG_DIR changes, which
     * init does.
     */
    private static String LOG_FILE_PATH = LOG_DIR + File.separator + "rt.log";
    /**
     * One formatter is shared across threads, so saveLog formats under a lock on it, because
     * SimpleDateFormat is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Until this runs, LOG_DIR is null and saveLog writes nothing, even if file saving were
     * switched on.
     */
    public static void init(String logDir, boolean debug, boolean saveToSDCard) {
        LOG_DIR = logDir;
        DEBUG = debug;
        SAVE_TO_SD = saveToSDCard;
        LOG_FILE_PATH = LOG_DIR + File.separator + "rt.log";
    }

    public static void e(String tag, String s) {
        if (DEBUG) {
            Log.e(tag, ">>" + s + "<<");
            if (SAVE_TO_SD) {
                saveLog(tag, s);
            }
        }
    }

    public static void ee(String s) {
        if (DEBUG) {
            Log.e("laowang", ">>" + s + "<<");
            if (SAVE_TO_SD) {
                saveLog("laowang", s);
            }
        }
    }

    public static void i(String tag, String s) {
        if (DEBUG) {
            Log.i(tag, ">>" + s + "<<");
            if (SAVE_TO_SD) {
                saveLog(tag, s);
            }
        }
    }

    public static void d(String tag, String s) {
        if (DEBUG) {
            Log.d(tag, ">>" + s + "<<");
            if (SAVE_TO_SD) {
                saveLog(tag, s);
            }
        }
    }

    /**
     * Writes only when LOG_DIR is set and external storage is mounted. I/O failures are printed
     * and swallowed rather than thrown to the logging caller.
     */
    private static void saveLog(String tag, String s) {
        if (LOG_DIR == null) {
            return;
        }

        // 是否安装SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File file = new File(LOG_DIR);
            if (!file.exists()) {
                // mkdir creates only the last path element, so the parent of LOG_DIR must already
                // exist.
                if (!file.mkdir()) {
                    Log.e(tag, "Failed to create directory " + LOG_DIR);
                    return;
                }
            }

            file = new File(LOG_FILE_PATH);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The file is opened in append mode, so it keeps growing across calls and app
                // sessions.
                FileOutputStream fos = new FileOutputStream(file, true);
                PrintWriter p = new PrintWriter(fos);

                synchronized (fmt) {
                    // Each entry looks like "yyyy-MM-dd HH:mm:ss  >>tag<<  message", followed by a
                    // carriage return and println's line separator.
                    p.println(fmt.format(System.currentTimeMillis()) + "  >>"
                            + tag + "<<  " + s + "\r");
                }
                p.flush();
                p.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a fixed index of the stack trace, so the name returned depends on how many frames the
     * runtime places above the caller. Calling this through another helper shifts the result by
     * one frame per wrapper.
     */
    public static final String getMethodName() {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        return ste[3].getMethodName();
    }

    /**
     * Reads one frame deeper than getMethodName, so it names the method one level further up the
     * call chain.
     */
    public static final String getWhoCallMe(){
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        return ste[4].getMethodName();
    }

    /**
     * Collects the first level frames starting at the top of the stack, where the trace-capturing
     * calls themselves sit, each on its own line. For example, level 2 yields two "\nClass.method"
     * lines.
     */
    public static final String getStackInfo(int level){
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String s = "";
        for (int i=0; i<ste.length && i<level; i++ ){
            StackTraceElement t = ste[i];
            s+= "\n" + t.getClassName() + "." + t.getMethodName();
        }

        return s;
    }

        /**
         * Builds "ClassName.fn:" followed by each argument on its own line, then logs it through
         * i, so it also reaches the file when saving is on. Any exception, such as a null owner,
         * is printed instead of thrown.
         */
        public static final void printFunCall(Object owner, String fn, String... paras){
        try {

            if ( DEBUG) {
                String str = owner.getClass().getName() + "." + fn + ":";

                for (int i = 0; i < paras.length; i++) {
                    str += "\n" + paras[i];
                }
                Logger.i("printFunCall", str);
            }

        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isDebuggable(){
        return DEBUG;
    }
}
