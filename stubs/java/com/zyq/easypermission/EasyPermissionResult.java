// Stand-in for EasyPermission (com.zyq.easypermission), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.zyq.easypermission;

import java.util.List;

/**
 * Result of a permission request. Override the callbacks you need.
 */
public class EasyPermissionResult {

    /**
     * Every requested permission is granted.
     */
    public void onPermissionsAccess(int requestCode) {
    }

    /**
     * Some permissions were denied.
     *
     * @param permission the denied permissions
     */
    public void onPermissionsDismiss(int requestCode, List<String> permission) {
    }

    /**
     * Some permissions were denied for good ("don't ask again"). Return true when this result has
     * dealt with it itself; onPermissionsDismiss is then not called.
     *
     * @param permission the permissions denied for good
     */
    public boolean onDismissAsk(int requestCode, List<String> permission) {
        return false;
    }
}
