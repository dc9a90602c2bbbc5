/*
 * Checks and requests Android runtime permissions through the EasyPermission library. Static
 * helpers read the app's declared permissions, check grants or the overlay permission, and open
 * the app's system settings page. permission(...) builds a request bound to the current top
 * activity; callback(...) and rationale(...) store listeners on it, and request() registers a
 * result handler and starts the request. The activity's own onRequestPermissionsResult must
 * forward to the static method here so the library can deliver the outcome.
 */
package com.sellario.CommonUtils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {
    /**
     * Set to this same object in the constructor, so the chained setters return the instance being
     * built.
     */
    private PermissionUtils sInstance;
    private EasyPermission easyPermission;
    private FullCallback mFullCallback;
    private SimpleCallback mSimpleCallback;
    /**
     * The requested permissions, passed whole to FullCallback.onGranted.
     */
    private List<String> mPermissionsRequest;
    private OnRationaleListener mOnRationaleListener;

    public static List<String> getPermissions() {
        return getPermissions(Utils.getApp().getPackageName());
    }

    public static List<String> getPermissions(String packageName) {
        PackageManager pm = Utils.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // A package that declares no permissions has a null array; both that case and an
            // unknown package give an empty list.
            if (pi.requestedPermissions == null) {
                return Collections.emptyList();
            }
            // Arrays.asList returns a fixed-size view backed by the package info array, so callers
            // cannot add or remove entries.
            return Arrays.asList(pi.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static boolean isGranted(String... permissions) {
        return EasyPermission.build().hasPermission(Utils.getApp(), permissions);
    }

    public static boolean isGrantedDrawOverlays() {
        // From O on, the app-op mode for system alert windows decides the answer; an allowed or an
        // ignored mode both count as granted here.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) Utils.getApp().getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) return false;
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    android.os.Process.myUid(), Utils.getApp().getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
        } else {
            return Settings.canDrawOverlays(Utils.getApp());
        }
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        // Returns without doing anything when no activity handles the settings intent, instead of
        // letting startActivity throw.
        if (!isIntentAvailable(intent)) return;
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    private static boolean isIntentAvailable(Intent intent) {
        return Utils.getApp().getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    private PermissionUtils(String... permissions) {
        // Reads the top activity once, at construction; the request is tied to that activity.
        WeakReference<Activity> weakContext = new WeakReference<>(ActivityUtils.getTopActivity());
        Activity context = weakContext.get();
        mPermissionsRequest = new ArrayList<>();
        Collections.addAll(mPermissionsRequest, permissions);
        // With no top activity, or one that is finishing, easyPermission stays null and request()
        // later does nothing, so no callback fires.
        if (context != null && !context.isFinishing()) {
            // Request code 200 tags every request made through this class.
            easyPermission = EasyPermission.build().mRequestCode(200).mContext(context).mPerms(permissions);

        }
        sInstance = this;
    }


    /**
     * Set rationale listener.
     *
     * @param listener The rationale listener.
     * @return the single {@link PermissionUtils} instance
     */
    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return sInstance;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return sInstance;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return sInstance;
    }

    /**
     * Deal with the result of permission request.
     *
     * @param requestCode  The code of permission request.
     * @param permissions  The permissions.
     * @param grantResults The results of permission request.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Uses whatever activity is on top when the results arrive; if there is none, or it is
        // finishing, the results are dropped.
        WeakReference<Activity> weakContext = new WeakReference<>(ActivityUtils.getTopActivity());
        Activity context = weakContext.get();
        if (context != null && !context.isFinishing()) {
            EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions,
                    grantResults, context);
        }
    }

    public void request() {
        // Both callbacks may be set; on a grant or a denial the simple one is called first, then
        // the full one.
        if (easyPermission != null)
            easyPermission.mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            if (mSimpleCallback != null) {
                                mSimpleCallback.onGranted();
                            }
                            if (mFullCallback != null) {
                                // The full callback receives every requested permission, not only
                                // those just granted.
                                mFullCallback.onGranted(mPermissionsRequest);
                            }
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permission) {
                            super.onPermissionsDismiss(requestCode, permission);
                            if (mSimpleCallback != null) {
                                mSimpleCallback.onDenied();
                            }
                            if (mFullCallback != null) {
                                // Receives the list that EasyPermission reports as dismissed.
                                mFullCallback.onDenied(permission);
                            }
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permission) {
                            // Keeps the library's default handling for this case.
                            return super.onDismissAsk(requestCode, permission);
                        }
                    })
                    .requestPermission();
    }

    /**
     * 全回调接口
     */
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever);
    }

    /**
     * 简单化的回调接口
     */
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 权限拒绝请求接口
     */
    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }
}
