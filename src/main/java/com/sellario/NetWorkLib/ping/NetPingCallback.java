package com.sellario.NetWorkLib.ping;

/**
 * ping命令 - 服务回调处理
 *
 */
public interface NetPingCallback {

    /**
     * 一次自动ping结束
     *
     * @param ipAddress
     * @param isSuccess
     */
    void onPingResult(String ipAddress, boolean isSuccess);

    /**
     * 一轮自动ping结束
     */
    void onTimerPingComplete();
    /**
     * 错误信息
     *
     */
    void onError(String error);

}
