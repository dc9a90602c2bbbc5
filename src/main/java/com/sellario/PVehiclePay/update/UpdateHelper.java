/*
 * Checks the server for a newer app version and starts the download when one is offered.
 * checkUpdate posts the current version name, version code and device type to the update endpoint.
 * If ResultCode is 0 and IS_UPDATE is true, it hands the result data to startUpdate, which
 * configures the appupdate DownloadManager and begins downloading. With isShowLoading true, one
 * reused dialog shows progress and outcome messages; with false, the check runs silently. Dialog
 * work and the download start are posted to the main looper, so they run on the UI thread
 * whichever thread delivers the response.
 */
package com.sellario.PVehiclePay.update;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.gson.Gson;
import com.sellario.CommonUtils.AppUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateHelper {
    private static final String TAG = "UpdateHelper";

    /**
     * Held for the helper's lifetime and used both to build the dialog and to start the download.
     */
    private final Activity activity;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * isShowLoading controls only the dialog messages. The request and the update flow run the
     * same either way.
     */
    public void checkUpdate(final boolean isShowLoading) {
        Map<String, Object> maps = new HashMap<>();
        // The server expects a "V" prefix, so version name 1.2.0 is sent as "V1.2.0".
        maps.put("APKVERSION", "V" + AppUtils.getAppVersionName());//版本号
        maps.put("DEVICE_TYPE", "1");//设备类型
        maps.put("APK_CODE", AppUtils.getAppVersionCode());//版本编码
        Gson gson = new Gson();
        String json = gson.toJson(maps);
        XjjLogManagerUtil.i(TAG, "checkUpdate json[" + json + "]");
        if (isShowLoading) {
            // Shown before the request goes out, so the user sees feedback while waiting.
            showCheckDialog("正在获取版本信息...");
        }
        HttpClient.create().setUrl(GlobalValue.UPDATE_ROOT_CONTEXT + "BaseDataPlugin/B_APK_UPDATE_VERSION/UpdateVersion.do")
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(gson.toJson(json), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.i(TAG, "onSuccess result[" + result + "]");
                        try {
                            UpdateBean updateBean = gson.fromJson(result, UpdateBean.class);
                            if (updateBean.getResultCode() == 0) {
                                // A null ResultData throws here and is caught below, which shows
                                // the failure message.
                                if (updateBean.getResultData().isIS_UPDATE()) {
                                    startUpdate(updateBean.getResultData());
                                    // The loading dialog is dismissed only when it was shown, and
                                    // only after the download start has been posted.
                                    if (isShowLoading) {
                                        if (checkDialog != null && checkDialog.isShowing()) {
                                            checkDialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (isShowLoading) {
                                        // Reuses the same dialog with new text instead of opening
                                        // a second one.
                                        showCheckDialog("当前已是最新版本");
                                    }
                                }
                            } else {
                                if (isShowLoading) {
                                    showCheckDialog("获取版本信息失败，请重试...");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isShowLoading) {
                                showCheckDialog("获取版本信息失败，请重试...");
                            }
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                        XjjLogManagerUtil.e(TAG, "onFailed[" + throwable.message + "]");
                        if (isShowLoading) {
                            showCheckDialog("获取版本信息失败，请重试...");
                        }
                    }
                });
    }

    /**
     * Created lazily on the first update and reused by later updates through this helper.
     */
    private DownloadManager manager;

    /**
     * Created once by showCheckDialog; later calls replace its message, so only one check dialog
     * exists per helper.
     */
    private Dialog checkDialog;

    private void showCheckDialog(final String msg) {
        // Dialogs must be touched on the UI thread, and this post makes the method callable from
        // the HTTP callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (checkDialog == null) {
                    checkDialog = new Dialog(activity, R.style.MyDialog);
                }
                // The user can close the message by tapping outside the dialog or pressing back.
                checkDialog.setCanceledOnTouchOutside(true);
                checkDialog.setCancelable(true);
                checkDialog.show();

                checkDialog.getWindow().setContentView(R.layout.check_dialog);

                View dialog1 = LayoutInflater.from(activity).inflate(R.layout.check_dialog, null);
                checkDialog.getWindow().setContentView(dialog1);

                // Looks up the message view in the inflated layout that was actually installed, so
                // the text appears in the visible dialog.
                TextView tv_message = dialog1.findViewById(R.id.msg);
                tv_message.setText(msg);

                Window window = checkDialog.getWindow();
                window.setGravity(Gravity.CENTER);

                // Wrap-content sizing with centre gravity keeps the dialog just large enough for
                // the message.
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        });
    }

    private void startUpdate(final UpdateBean.ResultDataBean versionBean) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Forced upgrade follows MUSTUPDATE from the server. Breakpoint continuation lets
                // an interrupted download resume, and notifications and background toasts are
                // turned off.
                UpdateConfiguration configuration = new UpdateConfiguration()
                        .setJumpInstallPage(true)
                        .setDialogProgressBarColor(Color.parseColor("#E743DA"))
                        .setDialogButtonTextColor(Color.WHITE)
                        .setShowNotification(false)
                        .setShowBgdToast(false)
                        .setBreakpointContinuation(true)
                        .setForcedUpgrade(versionBean.isMUSTUPDATE());

                if (manager == null) {
                    manager = DownloadManager.getInstance(activity);
                }

                // The file name is fixed. The download address is UPDATE_ROOT_CONTEXT plus the
                // server's relative URL, and the version code, name, description and MD5 are
                // passed to the downloader unchanged.
                manager.setApkName("update.apk")
                        .setApkUrl(GlobalValue.UPDATE_ROOT_CONTEXT + versionBean.getURL())
                        .setSmallIcon(R.mipmap.logo)
                        .setShowNewerToast(false)
                        .setConfiguration(configuration)
                        .setApkVersionCode(versionBean.getAPK_CODE())
                        .setApkVersionName(versionBean.getAPKVERSION())
                        .setApkDescription(versionBean.getUPDATETEXT())
                        .setApkMD5(versionBean.getMD5())
                        .download(activity);
            }
        });
    }

}
