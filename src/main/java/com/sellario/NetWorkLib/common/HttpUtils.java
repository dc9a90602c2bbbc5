package com.sellario.NetWorkLib.common;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sellario.NetWorkLib.interceptor.HttpHeaderInterceptor;
import com.sellario.NetWorkLib.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: Retrofit / OkHttp 构建
 * File       : HttpUtils.java
 */
public class HttpUtils {

    private HttpUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 请求用的 Retrofit.Builder
     */
    public static Retrofit.Builder getRetrofitBuilder(String baseUrl) {
        // RequestBody and ResponseBody pass through Retrofit's built-in converters unchanged; Gson
        // handles any other @Body, so executePostBody("") sends the JSON literal "" as
        // application/json. The jakewharton adapter's HttpException is the one ExceptionHandler
        // checks for non-2xx responses.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * 下载用的 Retrofit.Builder，调用方需自行设置 client
     */
    public static Retrofit.Builder getDownloadRetrofitBuilder(String baseUrl) {
        // Downloads only return ResponseBody, so no converter is added.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * OkHttpClient.Builder，已添加公共拦截器
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        // Application interceptors run in the order added: the common headers first, then any
        // interceptor set on NetWorkHelper, then the logging interceptor when LOG_LEVEL is above 0.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HttpHeaderInterceptor());
        if (NetWorkHelper.INSTANCE().getInterceptor() != null) {
            builder.addInterceptor(NetWorkHelper.INSTANCE().getInterceptor());
        }
        if (NetWorkHelper.LOG_LEVEL > 0) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        return builder;
    }
}
