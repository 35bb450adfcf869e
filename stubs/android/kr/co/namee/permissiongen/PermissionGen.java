// Stand-in for PermissionGen (kr.co.namee.permissiongen, not served by any registry here): it asks
// the system for the runtime permissions not yet granted and logs which ones were refused.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private static final String TAG = "PermissionGen";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * From API 23 on, asks the system for those of the permissions that are not granted yet; the
     * answer comes to the activity's onRequestPermissionsResult. Earlier systems granted them at
     * install, so there is nothing to ask.
     */
    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * Takes the system's answer to a request; the permissions refused are logged.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (!refused.isEmpty()) {
            Log.w(TAG, activity.getClass().getSimpleName() + " request " + requestCode
                    + ": refused " + refused);
        }
    }
}
