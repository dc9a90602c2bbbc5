package com.sellario.NetWorkLib.interceptor;

import com.sellario.NetWorkLib.download.DownloadTask;
import com.sellario.NetWorkLib.download.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载进度拦截器，用 ProgressResponseBody 包装响应体
 */

public class HttpResponseInterceptor implements Interceptor {

    private final DownloadTask downloadTask;

    public HttpResponseInterceptor(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the body is replaced; status and headers stay as received. Progress is reported
        // while the caller reads the body.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), downloadTask))
                .build();
    }
}
