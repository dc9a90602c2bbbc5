/*
 * Collects the settings of one multipart upload through chained setters: target URL, files, form
 * fields, headers, callback and task id. start() then hands the task to UploadManager and returns
 * its id. The part name defaults to "file" and the file-name charset to UTF-8, and an empty
 * charset leaves file names unencoded. The returned id is the handle for UploadManager's
 * isExistsTask and removeTask.
 */
package com.sellario.NetWorkLib.upload;

import android.text.TextUtils;

import com.sellario.NetWorkLib.common.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 描述：上传参数
 */
public class UploadTask {
    private String url;                     //接口地址
    private String multipartName;           //文件表单字段名 默认file
    private String charset;                 //文件名编码 默认UTF-8
    /**
     * Each file becomes one form part under multipartName.
     */
    private List<File> files;               //上传文件
    private Map<String, String> params;     //参数
    private Map<String, String> headers;    //header
    private UploadCallback uploadCallback;  //回调
    private String taskId;                  //区分任务

    private static final String DEFAULT_MULTIPART_NAME = "file";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Last id handed out by nextDefaultTaskId, guarded by that method's class lock.
     */
    private static long lastDefaultId;

    /**
     * Two calls within the same millisecond T yield T and T+1. A later call at T+5 yields T+5,
     * because the clock has passed the last id.
     */
    private static synchronized String nextDefaultTaskId() {
        lastDefaultId = Math.max(System.currentTimeMillis(), lastDefaultId + 1);
        return String.valueOf(lastDefaultId);
    }

    /**
     * create() stores each new task here. The setters return the task they are called on.
     */
    private static UploadTask uploadTask;

    public static UploadTask create() {
        uploadTask = new UploadTask();
        return uploadTask;
    }

    public String getUrl() {
        return url;
    }

    public UploadTask setUrl(String url) {
        this.url = url;
        Utils.checkNotNull(url, "url is null");
        return this;
    }

    public String getMultipartName() {
        return this.multipartName;
    }

    public UploadTask setMultipartName(String multipartName) {
        this.multipartName = multipartName;
        return this;
    }

    public String getCharset() {
        return this.charset;
    }

    public UploadTask setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public UploadTask setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public UploadTask setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public List<File> getFiles() {
        return files;
    }

    public UploadTask setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public UploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public UploadTask setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        return this;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public UploadTask setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * Fills in the defaults, so tasks made with new or with create() start out the same.
     */
    public UploadTask() {
        multipartName = DEFAULT_MULTIPART_NAME;
        charset = DEFAULT_CHARSET;
    }

    /**
     * 开始上传
     *
     * @return taskId
     */
    public String start() {
        // The URL is checked again here because setUrl may never have been called.
        Utils.checkNotNull(url, "url is null");
        // The default id is a millisecond timestamp, raised past the last default id so that each
        // task gets its own entry in UploadManager.
        taskId = TextUtils.isEmpty(taskId) ? nextDefaultTaskId() : taskId;

        // This task is passed only after taskId is filled in, because the observer registers the
        // upload under that id.
        UploadManager.INSTANCE().startUpload(this);
        return taskId;
    }
}
