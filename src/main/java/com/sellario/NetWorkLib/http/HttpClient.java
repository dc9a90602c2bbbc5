/*
 * Sends HTTP requests through the shared Retrofit service from NetWorkHelper and hands back the
 * response body as text. A caller gets an instance from create(), sets the url, optionally sets
 * headers, then calls one of the four execute methods. Because url and headers live on the
 * instance, each request uses whatever was set last. Each execute method picks the BaseApiService
 * overload with or without a header map, runs the call on the RxJava IO scheduler and reports the
 * decoded body or the failure to an OnRespondCallback.
 */
package com.sellario.NetWorkLib.http;

import com.sellario.NetWorkLib.common.MyDefaultObserver;
import com.sellario.NetWorkLib.common.NetWorkHelper;
import com.sellario.NetWorkLib.common.Utils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;

/**
 * 网络请求类
 *
 */

public class HttpClient {

    /**
     * Set by create() to the instance it most recently returned.
     */
    private static HttpClient httpClient = null;
    // 请求接口
    private String url;
    // 请求头
    private Map<String, String> headers;


    /**
     * Each call replaces the shared static instance and returns the new instance; the setters return
     * the instance they are called on.
     */
    public static HttpClient create() {
        HttpClient client = new HttpClient();
        httpClient = client;
        return client;
    }

    /**
     * 设置url
     *
     * @param url 。
     */
    public HttpClient setUrl(String url) {
        HttpClient.this.url = url;
        // Each execute method repeats this check before calling the service, so a request sent
        // without setUrl is caught there as well.
        Utils.checkNotNull(url,"url is null");
        return this;
    }

    /**
     * 设置请求头
     *
     * @param headers 。
     */
    public HttpClient setHeaders(Map<String, String> headers) {
        // An empty map is treated like null: the execute methods then use the overloads without
        // @HeaderMap.
        HttpClient.this.headers = headers;
        return this;
    }

    /**
     * post请求
     *
     * @param params       参数
     * @param callback    网络请求回调。
     */
    public void executePostBody(Object params, final OnRespondCallback callback) {
        Utils.checkNotNull(url,"url is null");
        Observable<ResponseBody> observable;
        // Example: a null headers field or an empty HashMap both take this branch; a map with one
        // entry takes the else branch and sends that entry as a request header.
        if(headers ==null ||headers.isEmpty()) {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostBody(url,params);
        } else {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostBody(headers,url,params);
        }
        // subscribeOn runs the network call on an IO thread and observeOn keeps delivery there, so
        // the callback methods run off the main thread and must switch threads themselves before
        // touching views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MyDefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) throws IOException {
                        // bytes() reads the whole body into memory and closes it; the String
                        // constructor decodes with the platform default charset, not with any
                        // charset named in the response headers.
                        String response=new String(value.bytes());
                        // A null callback is allowed: the request is still sent and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }


    /**
     * json post请求
     *
     * @param json json格式的字符串
     * @param callback  请求回调
     */
    public void executePostJson(String json, final OnRespondCallback callback) {
        Utils.checkNotNull(url,"url is null");
        Observable<ResponseBody> observable;
        if(headers ==null ||headers.isEmpty()) {
            // The JSON text goes through Utils.createJson to become the RequestBody that the
            // interface's @Body parameter takes.
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostJson(url,Utils.createJson(json));
        } else {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostJson(headers,url,Utils.createJson(json));
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MyDefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String response=new String(responseBody.bytes());
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }


    /**
     * post请求
     *
     * @param params   请求参数
     * @param callback 请求回调
     */
    public void executePostForm(@FieldMap(encoded = true) Map<String, Object> params, final OnRespondCallback callback) {
        Utils.checkNotNull(url,"url is null");
        // A null map is replaced by an empty one so the @FieldMap argument is never null; the form
        // is then sent with no fields.
        if(params ==null) {
            params = new HashMap<>();
        }
        Observable<ResponseBody> observable;
        if(headers ==null ||headers.isEmpty()) {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostForm(url,params);
        } else {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executePostForm(headers,url,params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MyDefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) throws IOException {
                        String response=new String(value.bytes());
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }

    /**
     * get请求
     *
     * @param params   请求参数
     * @param callback 请求回调
     */
    public void executeGet(Map<String, Object> params, final OnRespondCallback callback) {
        Utils.checkNotNull(url,"url is null");
        // Same null guard as the form method; an empty query map adds nothing to the url.
        if(params ==null) {
            params = new HashMap<>();
        }
        Observable<ResponseBody> observable;
        if(headers ==null ||headers.isEmpty()) {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executeGet(url,params);
        } else {
            observable = NetWorkHelper.INSTANCE().getApiService(BaseApiService.class)
                    .executeGet(headers,url,params);
        }
        // All four execute methods share this subscription pattern, so a change to threading or
        // decoding has to be repeated in each of them.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MyDefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) throws IOException {
                        String response=new String(value.bytes());
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }




}
