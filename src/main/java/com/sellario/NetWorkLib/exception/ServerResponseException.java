/*
 * Server-reported failure whose code and message handleException copies into its result.
 */
package com.sellario.NetWorkLib.exception;

/**
 * 服务器返回异常信息
 */

public class ServerResponseException extends RuntimeException {
    int code;
    String message;
}
