/*
 * Exercises three CommonUtils helpers against Robolectric's system services. NotificationUtils
 * posts one notification and then updates it. KVUtils stores values in a default store and in a
 * named store, then takes over an existing SharedPreferences file. PermissionUtils requests a
 * permission and routes the answer into its callbacks. Each outcome is read from the shadows, such
 * as posted notifications and the last requested permission, or from the stores themselves.
 */
package com.sellario.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CommonUtils jobs beyond the app's own use: notifications, named key-value stores, importing
 * SharedPreferences, and permission requests with their full answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsJobsTest {

    /**
     * The application context is shared by all three tests for system services, preferences and
     * files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationIsPostedOpensTheIntentAndShowsProgress() {
        NotificationUtils notification = new NotificationUtils.Builder().setSmallIcon(android.R.drawable.stat_sys_download)
                .setTitle("更新").setContent("准备下载").setChannelName("下载通知").creat();
        // The intent passed to notified must become the notification's content intent, which is
        // checked through the shadow of the PendingIntent.
        notification.notified(new Intent(app, AppCompatActivity.class));
        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(system);
        // The helper is expected to post under id 5555 and to create a channel whose id is the
        // package name followed by "_5555".
        Notification posted = manager.getNotification(5555);
        assertEquals("更新", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下载通知", system.getNotificationChannel(app.getPackageName() + "_5555").getName());
        assertEquals(AppCompatActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        notification.notifyProgress(100, 0, "未开始");
        // Both updates use the same id, so the second replaces the first and the posted extras
        // show 40 of a maximum of 100 with the second text.
        notification.notifyProgress(100, 40, "下载中");
        posted = manager.getNotification(5555);
        assertEquals(40, posted.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载中", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.cancel(5555);
        // Cancelling id 5555 leaves the manager empty, which also shows that nothing was posted
        // under another id.
        assertEquals(0, manager.size());
    }

    @Test
    public void kvStoresKeepValuesApartAndTakeOverSharedPreferences() {
        KVUtils.putInt("count", 3);
        // The named store "other" keeps its own "count" of 7 without touching the 3 in the default
        // store.
        KVUtils.putInt("other", "count", 7);
        KVUtils.putParcelable("point", new Point(1, 2));
        Set<String> tags = new HashSet<>(Arrays.asList("a", "b"));
        KVUtils.putSetString("other", "tags", tags);
        assertEquals(3, KVUtils.getInt("count"));
        assertEquals(7, KVUtils.getInt("other", "count"));
        // Point compares equal by its coordinates, so the value read back equals a new Point(1,
        // 2).
        assertEquals(new Point(1, 2), KVUtils.getParcelable("point", Point.class));
        assertEquals(tags, KVUtils.getSetString("other", "tags"));
        KVUtils.removeKey("count");
        // After removeKey, the default of -1 passed to getInt is what comes back.
        assertEquals(-1, KVUtils.getInt("count", -1));

        SharedPreferences old = app.getSharedPreferences("old_settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the preferences are saved before the import runs.
        old.edit().putString("city", "海口").putLong("seen", 5L).commit();
        // The import must keep value types (a String and a long), then empty the source
        // preferences and delete their XML file.
        KVUtils.importAllSharedPreferences();
        assertEquals("海口", KVUtils.getString("city"));
        assertEquals(5L, KVUtils.getLong("seen", 0));
        assertTrue(old.getAll().isEmpty());
        assertFalse(new File(PathUtils.getInternalAppSpPath(), "old_settings.xml").exists());
    }

    @Test
    public void permissionRequestReportsTheSystemAnswer() {
        // PermissionUtils is given no activity, yet the request is expected on this started
        // activity with request code 200.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionUtils.FullCallback full = new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                answers.add("granted " + permissionsGranted);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever) {
                answers.add("denied " + permissionsDeniedForever);
            }
        };
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(full).request();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The system's answer is delivered by hand with the same code 200 and a denial, and
        // FullCallback.onDenied must then receive the permission.
        PermissionUtils.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(PermissionUtils.isGranted(Manifest.permission.CAMERA));

        // Granting through the shadow application means the second request finds CAMERA already
        // held, so no answer needs to be delivered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both callbacks chained on one request fire, the SimpleCallback first and then the
        // FullCallback, as the expected order of answers shows.
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        }).callback(full).request();
        assertEquals(Arrays.asList("denied [android.permission.CAMERA]", "granted", "granted [android.permission.CAMERA]"), answers);
        assertTrue(PermissionUtils.getPermissions().contains(Manifest.permission.CAMERA));
    }
}
