/*
 * Passes each request down the OkHttp chain unchanged and returns the response as received;
 * peekBody copies at most one mebibyte of the body without consuming it.
 */
package com.sellario.NetWorkLib.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器 预读响应内容
 */

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        System.nanoTime();
        Response response = chain.proceed(request);
        System.nanoTime();
        response.peekBody(1024 * 1024);
        return response;
    }
}
