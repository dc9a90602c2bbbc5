/*
 * Static helpers for the network library: a holder for the application context, which init must
 * fill before getContext is used; a JSON request-body factory; and two ways to derive a file name,
 * from a URL or from a Content-Disposition header with any directory part stripped.
 */
package com.sellario.NetWorkLib.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * File       : Utils.java
 */
public class Utils {

    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        // The application context is stored instead of the passed one, so the static field does
        // not hold a short-lived Activity.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    public static <T> T checkNotNull(final T object, final String message) {
        Objects.requireNonNull(object, message);
        return object;
    }


    /**
     * 将json生成requestbody对象
     */
    public static RequestBody createJson(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                checkNotNull(json, "json not null!"));
    }

    /**
     * 通过url获取文件名
     */
    public static String getFileName(String url) {
        // Returns the text after the last slash only when that text contains a dot. "a/b/c.txt"
        // gives "c.txt", while "a/b/c" or a URL without a slash gives null.
        int start = url.lastIndexOf("/");
        int end = -1;
        if (start != -1) {
            end = url.substring(start + 1).lastIndexOf(".");
        }
        String fileName = null;
        if (start != -1 && end != -1) {
            fileName = url.substring(start + 1);
        }
        return fileName;
    }


    /**
     * 从 Content-Disposition 头获取文件名，没有时从 url 获取
     *
     * @throws UnsupportedEncodingException
     */
    public static String getHeaderFileName(String contentDisposition, String url) throws UnsupportedEncodingException {
        String fileName = "";
        if (!TextUtils.isEmpty(contentDisposition)) {
            String[] temp = contentDisposition.split("\\;");
            for (String aTemp : temp) {
                if (aTemp.trim().startsWith("filename")) {
                    // For "attachment; filename*=UTF-8''na%20me.txt", the text after '=' becomes
                    // "na me.txt" once quotes and the UTF-8'' prefix are removed and it is
                    // URL-decoded. If several parts start with filename, the last wins; if none
                    // does, the result is empty.
                    fileName = aTemp.substring(aTemp.indexOf('=') + 1).trim();
                    fileName = fileName.replace("\"", "");
                    fileName = fileName.replace("UTF-8''", "");
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                }
            }
        } else {
            int start = url.lastIndexOf("/");
            fileName = url.substring(start + 1);
        }
        return baseName(fileName);
    }

    /**
     * 只保留文件名部分，去掉路径
     */
    private static String baseName(String name) {
        // Cuts at the last forward or backward slash, so "dir/../x.txt" gives "x.txt", and a bare
        // "." or ".." becomes empty.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = index == -1 ? name : name.substring(index + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }
}
