// Stand-in for AppUpdate 3.x (com.azhon.appupdate), which is not served.
// Working replacement: written from the app's calls, not from the library. It downloads the APK
// with okhttp and offers it to the package installer once the user says 升级 in its dialog; it
// shows no notification.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the user about a new version, then downloads the APK into the app's cache directory and
 * offers it to the package installer.
 * From Android 7 the installer gets a content uri of the FileProvider with the authority
 * "&lt;package&gt;.appupdate.fileprovider", which the manifest must declare (paths: cache-path).
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String AUTHORITY_SUFFIX = ".appupdate.fileprovider";

    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private String apkVersionName;
    private String apkDescription;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String apkMD5;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * The file name of the APK in the cache directory.
     */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon of the download notification; none is shown here.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * The caller has already compared the version code; this stand-in does not.
     */
    public DownloadManager setApkVersionCode(int apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * The MD5 of the APK; when given, a download with another MD5 is thrown away.
     */
    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    /**
     * Shows the version name and description on the activity with an upgrade button, and a cancel
     * button unless the update is forced. Upgrade downloads apkUrl on a background thread, with
     * its progress in the dialog; when it is done (and its MD5 matches) and the configuration says
     * so, the installer is opened. A failed download lets the user tap upgrade again. A call while
     * a download runs is ignored.
     */
    public synchronized void download(Activity activity) {
        if (downloading || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            return;
        }
        final UpdateConfiguration config = configuration == null ? new UpdateConfiguration() : configuration;
        final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setVisibility(View.GONE);
        progress.setProgressTintList(ColorStateList.valueOf(config.getDialogProgressBarColor()));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setView(progress)
                .setCancelable(!config.isForcedUpgrade())
                .setPositiveButton("升级", null);
        if (!config.isForcedUpgrade()) {
            builder.setNegativeButton("取消", null);
        }
        final AlertDialog dialog = builder.show();
        final Button upgrade = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        upgrade.setTextColor(config.getDialogButtonTextColor());
        upgrade.setBackgroundColor(config.getDialogProgressBarColor());
        final String url = apkUrl;
        final String md5 = apkMD5;
        final boolean install = config.isJumpInstallPage();
        final File apk = new File(context.getCacheDir(), apkName);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (DownloadManager.this) {
                    if (downloading) {
                        return;
                    }
                    downloading = true;
                }
                upgrade.setEnabled(false);
                progress.setProgress(0);
                progress.setVisibility(View.VISIBLE);
                download(url, md5, install, apk, dialog, progress, upgrade);
            }
        });
    }

    private void download(final String url, final String md5, final boolean install, final File apk,
                          final AlertDialog dialog, final ProgressBar progress, final Button upgrade) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    downloadTo(url, apk, main, progress);
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(apk))) {
                        Log.e(TAG, "MD5 of " + apk + " does not match " + md5);
                        apk.delete();
                        return;
                    }
                    done = true;
                } catch (IOException e) {
                    Log.e(TAG, "download of " + url + " failed", e);
                    apk.delete();
                } finally {
                    synchronized (DownloadManager.this) {
                        downloading = false;
                    }
                    final boolean ok = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!ok) {
                                upgrade.setEnabled(true);
                                return;
                            }
                            dialog.dismiss();
                            if (install) {
                                installApk(apk);
                            }
                        }
                    });
                }
            }
        }, "AppUpdateDownload").start();
    }

    private static void downloadTo(String url, File file, Handler main, final ProgressBar progress) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            final long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress(percent);
                            }
                        });
                    }
                }
            }
        }
    }

    private static String md5Of(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Opens the package installer on the APK: a file uri before Android 7, a FileProvider
     * content uri from then on.
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
