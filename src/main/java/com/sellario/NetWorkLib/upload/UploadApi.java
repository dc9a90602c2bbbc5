/*
 * Retrofit endpoints that POST a progress-reporting upload body to a full URL, optionally with
 * extra headers. Each returns the raw response body as an Observable.
 */
package com.sellario.NetWorkLib.upload;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {

    //默认规则
    @POST
    Observable<ResponseBody> uploadFile(
            @Url String url,
            @Body UploadFileRequestBody file);

    //带header规则
    @POST
    Observable<ResponseBody> uploadFile(
            @HeaderMap Map<String, String> headers,
            @Url String url,
            @Body UploadFileRequestBody file);
}
