/*
 * Hosts an X5WebView configured from intent extras, and lets that view decide whether finish or
 * the back key closes the activity. Both paths close the activity only when view.finish returns
 * false. Stop, destroy and activity results are forwarded to the view, while start, resume and
 * pause only log.
 */
package com.sellario.PVehiclePay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.utils.Command;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.view.X5WebView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    private X5WebView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XjjLogManagerUtil.d(TAG, "onCreate()...");
        // A missing or empty url, as judged by FunUtil.isEmpty, is replaced with
        // Command.LOGIN_URL, so a launch without one opens that address.
        String url = getIntent().getStringExtra("url");
        if (FunUtil.isEmpty(url))
            url = Command.LOGIN_URL;
        String title = getIntent().getStringExtra("title");
        String appId = getIntent().getStringExtra("appid");
        // Boolean extras read as false when absent; title and appId are null when their extras are
        // missing, because getStringExtra returns null for absent keys.
        view = new X5WebView(this, url, title, getIntent().getBooleanExtra("putSession", false), getIntent().getBooleanExtra("putMobile", false),
                getIntent().getBooleanExtra("isMainActivity", false), appId);
        View webViewView = view.getView();
        setContentView(webViewView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XjjLogManagerUtil.d(TAG, "onStart()...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XjjLogManagerUtil.d(TAG, "onResume()...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        XjjLogManagerUtil.d(TAG, "onPause()...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        XjjLogManagerUtil.d(TAG, "onStop()...");
        if (view != null) {
            view.onStop();
        }
    }

    /**
     * A true result from view.finish keeps the activity open; only false lets super.finish run.
     * Every finish call on this activity passes through that check.
     */
    @Override
    public void finish() {
        //关闭webView 需要重写
        if (!view.finish()) {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is handed to the view with its request code and data.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XjjLogManagerUtil.d(TAG, "onDestroy()...");
        // The return value of view.finish is ignored here; it runs after super.onDestroy and just
        // before the view's own onDestroy.
        view.finish();
        view.onDestroy();
    }

    /**
     * Back follows the same rule as finish, so the superclass's default back handling is never
     * called; the activity closes only through super.finish.
     */
    @Override
    public void onBackPressed() {
        if (!view.finish()) {
            super.finish();
        }
    }
}
