/*
 * Hosts MainView, asks for camera and storage permissions in initView, and turns the back key into
 * a double-press exit. A first back press sets isExit, shows a toast and posts a reset after 2000
 * ms. A second press inside that window finishes the activity. Permission answers are passed on to
 * PermissionUtils so the request made in initView can complete.
 */
package com.sellario.PVehiclePay.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.PVehiclePay.view.MainView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class MainActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    private static final String TAG = "MainActivity";
    /**
     * True only in the 2000 ms after a first back press; the Runnable posted by exit sets it back
     * to false.
     */
    private boolean isExit = false;
    /**
     * Requested together in initView. Both the granted and the denied callbacks are empty, so
     * neither outcome triggers any action here.
     */
    private final String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        // Disabled here, so leaving this screen goes through the back-key handling in onKeyDown.
        setEnableGestureBack(false);
        MainView mainView = new MainView(MainActivity.this);
        setContentView(mainView);
    }

    @Override
    public void initView() {
        PermissionUtils.permission(perms)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning false without calling super stops the default back action from closing the
            // activity; exit alone decides what happens.
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            // For example, presses at 0 ms and 1500 ms finish the activity. Presses at 0 ms and
            // 2500 ms only show this toast twice, because the reset ran at 2000 ms.
            showToast("再按一次将退出应用", 1);
            // The reset runs through the activity's Handler, so isExit is cleared on the thread
            // the handler is bound to.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onViewDestroy() {

    }
}
