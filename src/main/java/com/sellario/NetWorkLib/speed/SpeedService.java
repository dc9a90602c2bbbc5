/*
 * Measures upload and download rates by sampling TrafficStats byte counters. onStartCommand
 * records baseline counts and starts a countdown of the configured interval. When the countdown
 * finishes, the change since the last sample is divided by the interval, formatted and passed to
 * the helper's callback, and message 200 to the handler starts the next countdown. This loop runs
 * until onDestroy drops the pending message and cancels the timer. The helper's global flag
 * chooses between device-wide counters and this app's uid counters.
 */
package com.sellario.NetWorkLib.speed;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * 描述：网速服务
 */
public class SpeedService extends Service {
    /**
     * Counter values at the last sample. Each speed getter replaces them after computing its
     * delta.
     */
    private long rxTotalByte = 0;   //记录的接收流量信息
    private long txTotalByte = 0;   //记录的传输流量信息
    private CountDownTimer mCountDownTimer;
    private MyHandler mHandler;

    /**
     * Holds the service only weakly; a message that arrives after the service has been collected
     * is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SpeedService> fragmentWeakReference;

        MyHandler(SpeedService fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final SpeedService fragment = fragmentWeakReference.get();
            if (fragment != null) {
                if (msg.what == 200) {
                    fragment.startTimer();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new MyHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A repeated start resets the baselines, and startTimer cancels any running countdown,
            // so only one loop is active.
            if (NetSpeedHelper.getHelper().isGlobalSpeed()) {
                rxTotalByte = TrafficStats.getTotalRxBytes();
                txTotalByte = TrafficStats.getTotalTxBytes();
            } else {
                //接收
                rxTotalByte = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                //传输
                txTotalByte = TrafficStats.getUidTxBytes(android.os.Process.myUid());
            }
            //开启计时器
            startTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 计算网速
     */
    private void startTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The interval is in seconds and is converted to milliseconds here. The one-second ticks
        // do nothing; only onFinish matters.
        mCountDownTimer = new CountDownTimer(NetSpeedHelper.getHelper().getIntervalTime() * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                //接收
                long rxSpeed = getRxNetSpeed();
                long txSpeed = getTxNetSpeed();

                float rxKSpeed = rxSpeed / 1024.0f;        //kb/s
                float txKSpeed = txSpeed / 1024.0f;        //kb/s


                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (NetSpeedHelper.getHelper().getSpeedCallback() != null) {
                    // Example with a 3-second interval: 3,145,728 bytes received gives rxSpeed
                    // 1,048,576 B/s and rxKSpeed 1024.0, so this branch reports 1.00MB/s.
                    // Receiving 6,144 bytes instead gives 2.00KB/s.
                    if (rxKSpeed >= 1024) {
                        String speed = decimalFormat.format(rxKSpeed / 1024) + "MB/s";
                        NetSpeedHelper.getHelper().getSpeedCallback().rxSpeed(speed, rxSpeed);
                    } else {
                        String speed = decimalFormat.format(rxKSpeed) + "KB/s";
                        NetSpeedHelper.getHelper().getSpeedCallback().rxSpeed(speed, rxSpeed);
                    }
                    //发送
                    String speed = decimalFormat.format(txKSpeed) + "KB/s";
                    NetSpeedHelper.getHelper().getSpeedCallback().txSpeed(speed, txSpeed);
                }
                // Starts the next measurement even when no callback is set.
                mHandler.sendEmptyMessage(200);
            }
        }.start();
    }


    /**
     * 获取接收网速（字节/秒）
     */
    private long getRxNetSpeed() {
        long traffic = 0;
        if (NetSpeedHelper.getHelper().isGlobalSpeed()) {
            traffic = TrafficStats.getTotalRxBytes() - rxTotalByte;
            rxTotalByte = TrafficStats.getTotalRxBytes();
        } else {
            traffic = TrafficStats.getUidRxBytes(android.os.Process.myUid()) - rxTotalByte;
            rxTotalByte = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        }

        // Integer division of the byte delta by the interval in seconds gives whole bytes per
        // second.
        return traffic / NetSpeedHelper.getHelper().getIntervalTime();
    }

    /**
     * 获取传输网速（字节/秒）
     */
    private long getTxNetSpeed() {
        long traffic = 0;
        if (NetSpeedHelper.getHelper().isGlobalSpeed()) {
            traffic = TrafficStats.getTotalTxBytes() - txTotalByte;
            txTotalByte = TrafficStats.getTotalTxBytes();
        } else {
            traffic = TrafficStats.getUidTxBytes(android.os.Process.myUid()) - txTotalByte;
            txTotalByte = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        }

        return traffic / NetSpeedHelper.getHelper().getIntervalTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message keeps a countdown that has already finished from restarting
        // the loop after the service stops.
        mHandler.removeMessages(200);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
