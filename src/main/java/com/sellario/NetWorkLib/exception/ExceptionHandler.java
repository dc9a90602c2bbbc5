/*
 * Converts a Throwable from a network call into a ResponeThrowable that carries an integer code
 * and a Chinese message for the user. handleException runs the throwable through an else-if chain
 * of instanceof checks, most specific type first. HTTP status failures get ERROR.HTTP_ERROR plus a
 * message for each status. ServerResponseException passes its own code and message through. Other
 * failures map to an ERROR code, with the message refined by substrings of the exception's own
 * text. The original throwable stays reachable as the cause of the result.
 */
package com.sellario.NetWorkLib.exception;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

/**
 * 处理异常
 */

public class ExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    /**
     * 400:请求参数异常
     */
    private static final int BAD_REQUEST = 400;
    /**
     * 401：Unauthorized 	[未经授权]请求的响应状态码是401（未经授权）	发送的请求没有通过HTTP身份验证
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 403：Forbidden 	[禁止] 服务器拒绝执行操作，服务器拒绝请求是它不能或不会自愿执行。
     */
    private static final int FORBIDDEN = 403;
    /**
     * 404:Not Found	[未找到]请求的资源不存在	发送的请求没有找到
     */
    private static final int NOT_FOUND = 404;
    /**
     * 405 请求的方法不允许
     */
    private static final int NOT_METHOD = 405;
    /**
     * 408:Request Timeout	[请求超时]请求超时了 服务器没有在客户端完成之前等了太长时间。	服务器处理请求的时间超过发送的时间
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 500:Internal Server Error	[服务器内部错误]在尝试处理请求时 服务器遇到了不期望的条件	服务器报错
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 501:Not Implemented	[尚未实施]服务器尚未支持实现请求所需要的功能	发送的请求没有实现功能
     */
    private static final int NOT_IMPLEMENTED = 501;
    /**
     * 502:Bad Gateway	[错误网关]	服务器充当网关或代理所收到的一个无效的响应
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 503:Service Unavailable	[服务不可用]服务器目前无法使用（由于超载或停机维护）
     * 服务器没有准备好 例如：服务器当前因为维护或者负载过大而停机
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 504 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * 505:HTTP Version Not Supported	[HTTP版本不受支持]服务器不支持请求中所指明的HTTP版本	服务器的版本不支持请求中的Http协议版本
     */
    private static final int HTTP_VERSION_NOT_SUPPORTED = 505;

    /**
     * Category codes stored in ResponeThrowable.code. HTTP status values never go into code, only
     * into the message text, so a 404 yields code 1003.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 网络状态异常,url不存在,服务器状态码异常
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * SSL出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * I/O错误
         */
        public static final int IO_ERROR = 1006;
    }

    /**
     * Each branch builds exactly one ResponeThrowable and returns it. A null argument fails every
     * instanceof test and yields UNKNOWN with 未知异常. Order matters because several tested types are
     * subclasses of later ones, and the first match wins.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Each message embeds the numeric status, so 404 gives 访问的资源不存在[错误代码:404]. Statuses
            // without a case, such as 429, fall to default.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "认证失败[错误代码:" + httpException.code() + "]";
                    break;
                case FORBIDDEN:
                    ex.message = "访问被拒绝[错误代码:" + httpException.code() + "]";
                    break;
                case NOT_FOUND:
                    ex.message = "访问的资源不存在[错误代码:" + httpException.code() + "]";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "访问超时[错误代码:" + httpException.code() + "]，请您确认网络连接是否正常";
                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = "网关超时[错误代码:" + httpException.code() + "]，请您确认网络连接是否正常";
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = "服务器内部错误[错误代码:" + httpException.code() + "]";
                    break;
                case BAD_GATEWAY:
                    ex.message = "错误网关[错误代码:" + httpException.code() + "]";
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = "服务不可用[错误代码:" + httpException.code() + "]，请您确认网络连接是否正常";
                    break;
                case NOT_IMPLEMENTED:
                    ex.message = "服务器不支持实现请求所需要的功能[错误代码:" + httpException.code() + "]";
                    break;
                case NOT_METHOD:
                    ex.message = "访问的方法不允许[错误代码:" + httpException.code() + "]";
                    break;
                case HTTP_VERSION_NOT_SUPPORTED:
                    ex.message = "服务器不支持请求中所指明的HTTP版本[错误代码:" + httpException.code() + "]";
                    break;
                case BAD_REQUEST: {
                    ex.message = "无效的请求[错误代码:" + httpException.code() + "]";
                    break;
                }
                default:
                    ex.message = "网络连接异常[错误代码:" + httpException.code() + "]，请您确认网络连接是否正常";
                    break;
            }
            return ex;
        } else if (e instanceof ServerResponseException) {
            ServerResponseException resultException = (ServerResponseException) e;
            // The server-supplied code is copied unchanged, so it can coincide with ERROR values
            // or HTTP statuses. The text comes from the exception's own message field, not from
            // getMessage().
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JSONException
                || e instanceof org.json.JSONException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "数据解析错误";
            return ex;
        } else if (e instanceof ProtocolException) {  //协议异常
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("Too many follow-up requests")) {  //重定向过多
                ex.message = "I/O异常，重定向过多";
            } else {
                ex.message = "协议错误";
            }
            return ex;
        } else if (e instanceof SocketTimeoutException) { //请求超时
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            ex.message = "请求超时,请您确认网络连接是否正常";
            return ex;
        } else if (e instanceof ConnectException) {  //连接异常
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("Connection refused")) {   //连接被拒绝,端口号拒绝请求
                ex.message = "连接被拒绝，请您确认网络连接是否正常";
            } else if (!TextUtils.isEmpty(message) && message.contains("No route to host")) {//连接失败,主机不可达
                ex.message = "连接失败,主机不可达，请检查防火墙规则设置导致数据包无法被发送出去，或者中间路由节点已经挂掉";
            } else if (!TextUtils.isEmpty(message) && message.contains("Network is unreachable")) { //连接失败,主机网络不可达
                ex.message = "连接失败,主机不可达，请检查防火墙规则设置导致数据包无法被发送出去，或者中间路由节点已经挂掉";
            } else {   //未知
                ex.message = "连接失败，请您确认网络连接是否正常";
            }
            return ex;
        } else if (e instanceof NoRouteToHostException) { //连接失败,无法到达远程地址和端口
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            ex.message = "无法连接远程地址与端口,可能由于防火墙的规则设置导致数据包无法被发送出去，或者中间路由节点挂掉";
            return ex;
        } else if (e instanceof SocketException) {  //连接异常
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            String message = e.getMessage();
            // Any message containing "Connection reset by peer" also contains "Connection reset",
            // so both branches yield the same text.
            if (!TextUtils.isEmpty(message) && message.contains("Connection reset by peer")) {   //连接异常，已被重置
                ex.message = "连接异常，已被重置";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection reset")) { //连接异常，已被重置
                ex.message = "连接异常，已被重置";
            } else if (!TextUtils.isEmpty(message) && message.contains("Socket closed")) { //连接异常,原因:连接被客户端关闭，请求被终止/取消
                ex.message = "连接异常，可能原因:连接被客户端关闭，请求被终止/取消";
            } else {   //未知
                ex.message = "连接异常";
            }
            return ex;
        } else if (e instanceof SSLProtocolException) {//ssl协议异常
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("bad record mac")) {   //数据在传输中被篡改
                ex.message = "SSL协议异常，可能数据在传输过程中被篡改或者MAC方式不支持";
            } else if (!TextUtils.isEmpty(message) && message.contains("TLSV1_ALERT_PROTOCOL_VERSION ")) { //协议版本不匹配
                ex.message = "SSL协议异常，可能协议版本导致的读失败";
            } else {   //未知
                ex.message = "SSL协议异常";
            }
            return ex;
        } else if (e instanceof SSLHandshakeException) {//ssl握手异常
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("Handshake failed")) {  //握手失败
                ex.message = "SSL/TLS握手失败,请您确认网络连接是否正常";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection timed out")) {  //ssl连接超时
                ex.message = "SSL/TLS握手连接超时,请您确认网络连接是否正常";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection reset by peer")) {  //ssl连接重置
                ex.message = "SSL/TLS握手连接重置,网络数据传输期间，连接可能被服务器异常结束";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection closed by peer")) {  //ssl连接关闭
                ex.message = "SSL/TLS握手连接被关闭,网络数据传输期间，连接可能被服务器异常结束";
            } else {   //未知
                ex.message = "SSL/TLS握手失败";
            }
            return ex;
        } else if (e instanceof SSLException) { //ssl异常
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "SSL失败,请检查连接是否被服务器异常结束";
            return ex;
        } else if (e instanceof UnknownHostException) {//域名解析失败
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "域名解析失败";
            return ex;
        } else if (e instanceof IOException) {
            ex = new ResponeThrowable(e, ERROR.IO_ERROR);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("Connection has been shut down")) {
                ex.message = "I/O中断,请求被终止/取消";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection already shutdown")) {
                ex.message = "I/O连接关闭,请求过程被客户端关闭或者服务器异常";
            } else if (!TextUtils.isEmpty(message) && message.contains("Request already aborted")) {
                ex.message = "I/O请求被终止/取消";
            } else if (!TextUtils.isEmpty(message) && message.contains("Connection time out")) {
                ex.message = "I/O请求超时";
            } else {   //未知
                ex.message = "I/O异常";
            }
            return ex;
        } else {  //未知错误
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知异常";
            return ex;
        }
    }

    /**
     * Result type of handleException. The user-facing text lives in the public message field.
     * getMessage() still reports the wrapped cause's toString(), because the constructor passes
     * the cause to Exception.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        /**
         * message stays null until handleException assigns it after construction.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String toString() {
            return "ResponeThrowable{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
