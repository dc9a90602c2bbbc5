/*
 * Holds the settings for periodic pings in one lazily created instance, and starts or stops
 * NetPingService, which reads the address, count, interval and callback from that instance while
 * it runs. Set the address and callback before start(): with an empty address the service sends an
 * error to the callback at each interval instead of pinging. Setters return the shared instance so
 * calls can be chained; since the constructor is private and getHelper() is the only creator, that
 * is the object being set.
 */
package com.sellario.NetWorkLib.ping;

import android.content.Intent;

import com.sellario.NetWorkLib.common.Utils;

/**
 *  ping命令的帮助类
 *  需要先设置连接的 ping地址
 */

public class NetPingHelper {

    private static NetPingHelper helper;
    /**
     * ping的频次
     */
    private int pingNum = 5;
    /**
     * ping的时间间隔  单位 秒
     */
    private int intervalTime = 3;
    /**
     * ping网络请求回调
     */
    private NetPingCallback mCallback;
    /**
     * 请求的ip地址 或者域名
     */
    private String pingAddress;

    private NetPingHelper() {
    }

    public static NetPingHelper getHelper() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (helper == null) {
            synchronized (NetPingHelper.class) {
                if (helper == null) {
                    helper = new NetPingHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 获取频次
     */
    public int getPingNum() {
        return pingNum;
    }
    /**
     * 设置频次
     * @param num 频次.
     */
    public NetPingHelper setPingNum(int num) {
        NetPingHelper.this.pingNum = num;
        return helper;
    }

    /**
     * 获取 ping 地址
     */
    public String getPingAddress() {
        return pingAddress;
    }
    /**
     * 设置 ping地址
     * @param pingAddress 。
     */
    public NetPingHelper setPingAddress(String pingAddress) {
        NetPingHelper.this.pingAddress = pingAddress;
        return helper;
    }
    /**
     * 获取 ping的时间间隔  单位 秒
     */
    public int getIntervalTime() {
        return intervalTime;
    }
    /**
     * 设置 ping的时间间隔  单位 秒
     * @param intervalTime 。
     */
    public NetPingHelper setIntervalTime(int intervalTime) {
        NetPingHelper.this.intervalTime = intervalTime;
        return helper;
    }
    /**
     * 设置个ping回调接口
     * @param mCallback 。
     */
    public NetPingHelper setNetPingCallback(NetPingCallback mCallback) {
        NetPingHelper.this.mCallback = mCallback;
        return helper;
    }
    /**
     * 获取 ping回调接口
     */
    public NetPingCallback getNetPingCallback() {
        return mCallback;
    }

    /**
     * 开启 ping
     */
    public void start() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), NetPingService.class);
        // Starting the service while it runs calls onStartCommand again, which cancels the pending
        // countdown and begins a new one.
        Utils.getContext().startService(intent);
    }
    /**
     * 停止ping
     */
    public void stop() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), NetPingService.class);
        Utils.getContext().stopService(intent);
    }
}
