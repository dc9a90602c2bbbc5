/*
 * Keeps a lazily created singleton that configures and creates Retrofit services. init stores the
 * application context in Utils and can replace the static base URL and log level. Afterwards
 * getApiService builds a plain service, and getDownloadApiService builds one whose OkHttp client
 * reports progress and updates a DownloadTask from response headers. BASE_URL and LOG_LEVEL are
 * static, so every service created later uses the values init set.
 */
package com.sellario.NetWorkLib.common;

import android.content.Context;
import android.text.TextUtils;

import com.sellario.NetWorkLib.download.DownloadTask;
import com.sellario.NetWorkLib.interceptor.HttpResponseInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: helper.init()  初始化操作
 * File       : NetWorkHelper.java
 */

public class NetWorkHelper {
    public static String BASE_URL = "http://www.baidu.com/";
    public static int LOG_LEVEL = 2;


    private static NetWorkHelper helper;

    private NetWorkHelper() {
    }

    /**
     * 单例模式
     */
    public static NetWorkHelper INSTANCE() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each creating one.
        if (helper == null) {
            synchronized (NetWorkHelper.class) {
                if (helper == null) {
                    helper = new NetWorkHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 初始化 application 必须先调用这个
     *
     * @param logLevel :OkHttp 的日志
     */
    public NetWorkHelper init(Context context, String baseUrl, int logLevel) {
        Utils.checkNotNull(context, "context is null");
        // A null or empty baseUrl keeps the current BASE_URL, but logLevel is overwritten on every
        // call.
        if (!TextUtils.isEmpty(baseUrl)) {
            BASE_URL = baseUrl;
        }
        LOG_LEVEL = logLevel;
        Utils.init(context);
        return helper;
    }

    /**
     * 初始化 application
     */
    public NetWorkHelper init(Context context) {
        // This overload leaves BASE_URL and LOG_LEVEL unchanged.
        Utils.checkNotNull(context, "context is null");
        Utils.init(context);
        return helper;
    }

    /**
     * 请求数据
     */
    public <T> T getApiService(Class<T> apiService) {
        // A new Retrofit instance is built on each call from the current BASE_URL.
        return HttpUtils.getRetrofitBuilder(BASE_URL)
                .build().create(apiService);
    }

    /**
     * 下载
     */
    public <T> T getDownloadApiService(Class<T> apiService, final DownloadTask task) {
        OkHttpClient.Builder builder = HttpUtils.getOkHttpClientBuilder();
        //处理下载进度的拦截器
        builder.addInterceptor(new HttpResponseInterceptor(task));

        // Copies the Content-Disposition header into the task for naming the file. Any exception
        // here is only printed, so the response still reaches the caller.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                try {
                    String header = response.header("Content-Disposition");
                    if (!TextUtils.isEmpty(header) && task != null) {
                        task.setFileInfo(header);
                    }
                    // A server that ignores the range sends the whole file, which is then saved
                    // from the start.
                    if (task != null && response.code() != 206) {
                        task.setPosition(0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        };

        //请求的拦截器
        builder.addInterceptor(interceptor);
        return HttpUtils.getDownloadRetrofitBuilder(BASE_URL)
                .client(builder.build()).build().create(apiService);
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    private Interceptor interceptor;

}
