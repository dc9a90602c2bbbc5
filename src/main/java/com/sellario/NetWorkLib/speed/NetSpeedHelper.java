/*
 * Holds the settings that SpeedService reads while it measures network speed: whether to count all
 * device traffic or only this app's, the interval in seconds, and the callback that gets the
 * results. start() and stop() launch and end SpeedService through the context from Utils. The
 * service reads these values again on every interval, so they should be set before start() for the
 * first reading to use them.
 */
package com.sellario.NetWorkLib.speed;

import android.content.Intent;

import com.sellario.NetWorkLib.common.Utils;

/**
 * 描述：网络测速
 */
public class NetSpeedHelper {
    /**
     * Shared instance, created lazily by getHelper(). Each setter returns it so calls can be
     * chained.
     */
    private static NetSpeedHelper helper;
    private boolean isGlobalSpeed = false;      //是否是全局测速
    private int intervalTime = 3;               //测速间隔时间
    private SpeedCallback mSpeedCallback;       //测速接口

    private NetSpeedHelper() {
    }

    public static NetSpeedHelper getHelper() {
        if (helper == null) {
            synchronized (NetSpeedHelper.class) {
                if (helper == null) {
                    helper = new NetSpeedHelper();
                }
            }
        }
        return helper;
    }

    public boolean isGlobalSpeed() {
        return isGlobalSpeed;
    }

    public NetSpeedHelper setGlobalSpeed(boolean globalSpeed) {
        isGlobalSpeed = globalSpeed;
        return helper;
    }

    public SpeedCallback getSpeedCallback() {
        return mSpeedCallback;
    }

    public NetSpeedHelper setSpeedCallback(SpeedCallback speedCallback) {
        mSpeedCallback = speedCallback;
        return helper;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public NetSpeedHelper setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return helper;
    }

    //开始监听网速变化
    public void start() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), SpeedService.class);
        Utils.getContext().startService(intent);
    }

    //停止监听网速变化
    public void stop() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), SpeedService.class);
        Utils.getContext().stopService(intent);
    }
}
