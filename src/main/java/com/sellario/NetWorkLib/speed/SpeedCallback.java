package com.sellario.NetWorkLib.speed;

/**
 * 描述：网络测试回调接口
 */
public interface SpeedCallback {
    //传输速率回调 currentSpeed:速率 speedLong:byte数值
    void txSpeed(String currentSpeed, long speedLong);

    //接收速率回调 currentSpeed:速率 speedLong:byte数值
    void rxSpeed(String currentSpeed, long speedLong);
}
