/*
 * Starts an APK download through the system DownloadManager from one shared instance and records
 * the destination file path, so other code can read it back with getLocalApkPath once the download
 * has been queued.
 */
package com.sellario.PVehiclePay.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;

import java.io.File;

public class AppDownLoadManage {

    private String localApkPath;

	public void setLocalApkPath(String localApkPath) {
		this.localApkPath = localApkPath;
	}

	public String getLocalApkPath() {
		return localApkPath;
	}

	private AppDownLoadManage(){}
    
    private static AppDownLoadManage instance;
    
	/**
	 * Lazily creates the single instance on first call, and every later call returns that same
	 * object, so the path stored by a download stays visible to whoever reads it.
	 */
	public static AppDownLoadManage getInstance() {
		if (instance == null) {
			instance = new AppDownLoadManage();
		}
		return instance;
	}

	public void downLoadNewApk(Activity activity, String encryUrl, String apkName, String appName) {
		//禁用息屏
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The path is plain concatenation with no separator added, and only appName shapes the
		// file name; apkName is used just as the notification title.
		final String apkPath = GlobalValue.baseDir + appName + ".apk";
		setLocalApkPath(apkPath);
		final DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(encryUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDestinationUri(Uri.fromFile(new File(apkPath)));
		request.setTitle(apkName);
		request.setDescription("正在下载新版本:" + GlobalValue.appName);
		// The notification shows while running and after completion; enqueue returns without
		// waiting for the download.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		manager.enqueue(request);
	}
}
