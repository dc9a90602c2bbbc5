/*
 * Retrofit endpoints that stream a file from an absolute URL, sending a RANGE value such as
 * "bytes=999-" so a partial download resumes; the second variant also sends caller-supplied
 * headers.
 */
package com.sellario.NetWorkLib.download;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApiService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> downloadWithHeader(@HeaderMap Map<String, String> headers, @Header("RANGE") String start, @Url String url);
}
