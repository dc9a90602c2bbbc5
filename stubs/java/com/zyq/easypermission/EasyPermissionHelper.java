// Stand-in for EasyPermission (com.zyq.easypermission), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.zyq.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the system's answer to the EasyPermissionResult of the request code.
 */
public class EasyPermissionHelper {

    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();

    private final Map<Integer, EasyPermissionResult> results = new HashMap<>();

    private EasyPermissionHelper() {
    }

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    synchronized void put(int requestCode, EasyPermissionResult result) {
        results.put(requestCode, result);
    }

    /**
     * Call from the activity's onRequestPermissionsResult. Calls onPermissionsAccess when all were
     * granted; otherwise onDismissAsk for those denied for good (if any), then, unless that
     * returned true, onPermissionsDismiss with all denied ones. A code with no pending request is
     * ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity activity) {
        EasyPermissionResult result;
        synchronized (this) {
            result = results.remove(requestCode);
        }
        if (result == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> deniedForGood = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            denied.add(permissions[i]);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                deniedForGood.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        if (!deniedForGood.isEmpty() && result.onDismissAsk(requestCode, deniedForGood)) {
            return;
        }
        result.onPermissionsDismiss(requestCode, denied);
    }
}
