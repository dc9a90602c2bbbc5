package com.sellario.NetWorkLib.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络接口请求
 *
 */
public interface BaseApiService {
    /**
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> executePostForm(@HeaderMap Map<String, String> headers,
                                                 @Url String url,@FieldMap Map<String, Object> params);
    /**
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> executePostForm(@Url String url,@FieldMap Map<String, Object> params);

    /**
     *
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @POST
    <T> Observable<ResponseBody> executePostJson(@HeaderMap Map<String, String> headers,
                                                  @Url String url,@Body RequestBody params);

    /**
     *
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @POST
    <T> Observable<ResponseBody> executePostJson(@Url String url,@Body RequestBody params);
    /**
     * @param headers 请求头
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @POST
    <T> Observable<ResponseBody> executePostBody(@HeaderMap Map<String, String> headers,
                                                @Url String url,@Body Object params);

    /**
     *
     * @param params 请求参数
     * @param url 请求地址
     * @param <T>
     * @return Observable
     */
    @POST
    <T> Observable<ResponseBody> executePostBody(@Url String url,@Body Object params);

    /**
     * get请求
     * @param headers headers;
     * @param url url;
     * @param maps  请求参数;
     * @param <T> T;
     * @return  Observable
     */
    @GET
    <T> Observable<ResponseBody> executeGet(@HeaderMap Map<String,String> headers,@Url String url, @QueryMap Map<String, Object> maps);
    /**
     * get请求
     * @param url url;
     * @param maps  请求参数;
     * @param <T> T;
     * @return  Observable
     */
    @GET
    <T> Observable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, Object> maps);

}
