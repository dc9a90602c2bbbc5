// Stand-in for EasyPermission (com.zyq.easypermission), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.zyq.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions. The activity's onRequestPermissionsResult must hand
 * the answer on to {@link EasyPermissionHelper#onRequestPermissionsResult}.
 */
public class EasyPermission {

    private int requestCode;
    private Activity context;
    private String[] perms = new String[0];
    private EasyPermissionResult result;

    private EasyPermission() {
    }

    public static EasyPermission build() {
        return new EasyPermission();
    }

    /**
     * True when every permission is granted.
     */
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mContext(Activity context) {
        this.context = context;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    /**
     * Calls onPermissionsAccess at once when everything is granted; otherwise asks the system and
     * keeps the result for the answer under the request code.
     */
    public void requestPermission() {
        if (hasPermission(context, perms)) {
            if (result != null) {
                result.onPermissionsAccess(requestCode);
            }
            return;
        }
        EasyPermissionHelper.getInstance().put(requestCode, result);
        ActivityCompat.requestPermissions(context, perms, requestCode);
    }
}
