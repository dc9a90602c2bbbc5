/*
 * Rebuilds each request with extra headers before passing it on: header() replaces any User-Agent
 * already set, while addHeader() appends the OS release, maker and product, Connection: close, and
 * a new random UUID for each request.
 */
package com.sellario.NetWorkLib.interceptor;

import android.os.Build;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 添加请求头
 */

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "Xjj-vBasket.Android")
                .addHeader("os-version",Build.VERSION.RELEASE)
                .addHeader("mb-model",""+Build.MANUFACTURER+","+Build.PRODUCT)
                .addHeader("Connection","close")
                .addHeader("request-id", UUID.randomUUID().toString())
                .build());
    }
}
