package com.sellario.NetWorkLib.http;

import com.sellario.NetWorkLib.exception.ExceptionHandler;

/**
 * 请求回调类
 */


public interface OnRespondCallback {

    /**
     * 请求或者网络处理成功
     * @param data 返回的数据。
     */
    void onSuccess(String data);

    /**
     * 请求或者网络处理失败
     *
     * @param error .
     */
    void onFailed(ExceptionHandler.ResponeThrowable error);

}
