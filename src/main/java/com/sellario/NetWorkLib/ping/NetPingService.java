/*
 * Runs repeated ping rounds in a started service. Each start command restarts a countdown of
 * intervalTime seconds; when it ends, a new thread runs the system ping against the configured
 * address and updates the round's counters, then posts message 101 so the handler starts the next
 * countdown. After pingNum attempts the address is reported reachable unless every attempt failed,
 * onTimerPingComplete fires and the counters reset.
 */
package com.sellario.NetWorkLib.ping;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 后台服务 用来ping 连接
 */

public class NetPingService extends Service {

    private final String TAG = "NetPingService";

    private CountDownTimer mCountDownTimer;
    private MyHandler mMyHandler;
    // 本轮已ping的次数
    private int pingCount = 0;
    // 本轮ping失败的次数
    private int pingFailCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mMyHandler = new MyHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimer() {
        Log.i(TAG, "startTimer()...");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // 倒计时
        mCountDownTimer = new CountDownTimer(1000 * NetPingHelper.getHelper().getIntervalTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 无须处理
            }

            @Override
            public void onFinish() {
                final int pingNum = NetPingHelper.getHelper().getPingNum();
                final String ipAddress = NetPingHelper.getHelper().getPingAddress();

                // The ping process is waited for on its own thread, not on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example with pingNum 5 and a callback set: the fifth attempt resets
                        // pingCount to 0 inside startPing, so 5 > 0 and a new round starts;
                        // without a callback pingCount stays at 5 and the chain stops. An empty
                        // address never increments pingCount, so the countdown keeps restarting.
                        startPing(ipAddress);

                        // 未达到ping次数，则开始下一次计时
                        if (pingNum > pingCount) {
                            // Posted to a handler that holds the service weakly and drops the
                            // restart once the service is destroyed.
                            mMyHandler.sendEmptyMessage(101);
                        }
                    }
                }).start();
            }
        }.start();
    }

    /**
     * ping IP地址
     * @param ipAddress
     */
    private void startPing(String ipAddress) {
        Log.i(TAG, "startPing()...");
        if (TextUtils.isEmpty(ipAddress)) {
            if (NetPingHelper.getHelper().getNetPingCallback() != null) {
                NetPingHelper.getHelper().getNetPingCallback().onError("ping目的主机IP地址为空");
            }
            return;
        }

        Process process = null;
        try {
            // -c 4 sends four echo requests; waitFor blocks this worker thread until ping exits,
            // and any non-zero exit status counts as one failed attempt.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + ipAddress);
            int status = process.waitFor();
            if (status != 0) { // ping失败
                pingFailCount++;
            }

            pingCount++;
            // 一轮自动ping结束
            int pingNum = NetPingHelper.getHelper().getPingNum();
            if (pingCount == pingNum && NetPingHelper.getHelper().getNetPingCallback() != null) {
                // 如果最终有成功一次的，则表示网络正常
                if (pingFailCount == pingNum) {
                    NetPingHelper.getHelper().getNetPingCallback().onPingResult(ipAddress, false);
                } else {
                    NetPingHelper.getHelper().getNetPingCallback().onPingResult(ipAddress, true);
                }

                NetPingHelper.getHelper().getNetPingCallback().onTimerPingComplete();
                pingCount = 0;
                pingFailCount = 0;
            }
        } catch (Exception e) {
            // An exception skips the pingCount increment, so that attempt is not counted and is
            // made again after the next countdown.
            Log.e(TAG, "pingCount[" + pingCount + "] Exception[" + e.getMessage() + "]");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Clearing the reference makes any 101 message still queued find no service and return, so
        // no countdown starts after destruction.
        mMyHandler.mWeakReference.clear();
    }

    private static class MyHandler extends Handler {
        private WeakReference<NetPingService> mWeakReference;

        MyHandler(NetPingService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetPingService service = mWeakReference.get();
            if (null == service) {
                return;
            }

            // The countdown is restarted here, on the handler's main-looper thread, because
            // CountDownTimer needs a Looper on the thread that creates it, which the ping worker
            // thread lacks.
            if (msg.what == 101) {
                service.startTimer();
            }
        }
    }

}
