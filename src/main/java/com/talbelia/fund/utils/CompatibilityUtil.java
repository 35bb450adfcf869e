/*
 * Detects MIUI 6 or later from a system property. Only on such devices does it set the status
 * bar's transparent and dark-mode extra flags, through reflection on MIUI-specific window classes.
 */
package com.talbelia.fund.utils;

import android.app.Activity;
import android.view.Window;

import java.io.IOException;
import java.lang.reflect.Method;

public class CompatibilityUtil {
    public static boolean isMiUIV6() {
        try {
            BuildProperties instance = BuildProperties.newInstance();
            String prop = instance.getProperty("ro.miui.ui.version.name","");
            int version = 0;
            try {
                // Strips every V before parsing, so V8 gives 8 and true. An empty or non-numeric
                // value leaves 0 and gives false.
                version = Integer.parseInt(prop.replaceAll("V", ""));
            } catch (Exception e) {}
            return version >= 6;
        } catch (IOException e) {
            return false;
        }
    }

    public static void setMIUIStatusBarTextColor(Activity activity, int mode) {
        if (!isMiUIV6()) {
            return;
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> mlp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int TRANSPARENT_FLAG = mlp.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(mlp);
            int DARK_MODE_FLAG = mlp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(mlp);
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Mode 0 passes only the transparent flag. Mode 1 passes transparent plus dark. Any
            // other mode passes 0 with the dark flag as the second argument. Reflection failures
            // are swallowed, so nothing changes where these members are absent.
            if (mode == 0) {
                extraFlagMethod.invoke(window, TRANSPARENT_FLAG, TRANSPARENT_FLAG);
            } else if (mode == 1) {
                int value = TRANSPARENT_FLAG | DARK_MODE_FLAG;
                extraFlagMethod.invoke(window, value, value);
            } else {
                extraFlagMethod.invoke(window, 0, DARK_MODE_FLAG);
            }
        } catch (Exception e) {}
    }

}
