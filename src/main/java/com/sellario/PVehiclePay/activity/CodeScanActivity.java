/*
 * Scans a code with the inherited camera capture screen. It opens BillInformationActivity with the
 * decoded text under "qr_result" and then finishes itself. A 15-second timer starts at creation;
 * if no code is decoded before it runs out, the same screen opens with an empty "qr_result".
 * handleDecode and onDestroy both cancel the timer and set it to null, so it cannot fire after a
 * scan or after the activity is gone.
 */
package com.sellario.PVehiclePay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.sellario.XlogLib.XjjLogManagerUtil;

import zxing.activity.CaptureActivity;

public class CodeScanActivity extends CaptureActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CodeScanActivity";
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 15 000 ms in total with a tick every 1 000 ms; onTick does nothing, so only onFinish has
        // any effect.
        countDownTimer = new CountDownTimer(15*1000L, 1*1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                intent.setClass(CodeScanActivity.this, BillInformationActivity.class);
                intent.putExtra("qr_result", "");
                CodeScanActivity.this.startActivity(intent);
                CodeScanActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // Cancelled before navigating, so onFinish cannot start a second BillInformationActivity
        // after a successful scan.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        String resultString = rawResult.getText();
        XjjLogManagerUtil.d(TAG, "handleDecode resultString[" + resultString + "]");
        Intent intent = new Intent();
        intent.setClass(CodeScanActivity.this, BillInformationActivity.class);
        intent.putExtra("qr_result", resultString);
        CodeScanActivity.this.startActivity(intent);
        CodeScanActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        XjjLogManagerUtil.d(TAG, "onDestroy...");
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
