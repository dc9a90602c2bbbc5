/*
 * Carries one download's settings and run state. A Builder collects the URL, save path, extra
 * headers, id and restart flag. setCallback attaches the listener, and start() hands the task to
 * the manager so DownloadUtils can run it. During a run, the resume offset is written back into
 * position. fileInfo, once set, supplies the file name when the save path names only a folder.
 */
package com.sellario.NetWorkLib.download;

import android.text.TextUtils;

import com.sellario.NetWorkLib.common.Utils;

import java.util.Map;

public class DownloadTask {

    private DownloadCallback callback;
    private String url;
    private String savePath;
    private String fileInfo;
    /**
     * Byte offset the request resumes from; DownloadUtils sets it before each request and adds it
     * to the body length when computing totals.
     */
    private long position = 0;
    private Map<String, String> headers;
    private boolean isRestart = false;
    private String downloadId;

    /**
     * Copies only the builder's fields; callback, position and fileInfo keep their defaults until
     * set.
     */
    public DownloadTask(Builder builder) {
        this.url = builder.url;
        this.savePath = builder.savePath;
        this.headers = builder.headers;
        this.downloadId = builder.downloadId;
        this.isRestart = builder.isRestart;
    }

    public String getUrl() {
        return url;
    }

    String getSavePath() {
        return savePath;
    }

    DownloadCallback getCallback() {
        return callback;
    }

    public DownloadTask setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public DownloadTask start() {
        Utils.checkNotNull(url, "url is null");
        // Without an explicit id the URL becomes the id. Two tasks for the same URL therefore
        // share one manager entry, and starting the later one cancels the earlier.
        if (TextUtils.isEmpty(downloadId)) {
            downloadId = url;
        }
        DownloadManager.INSTANCE().startDownloader(this);
        return this;
    }

    public static final class Builder {
        private String url;
        private String savePath;
        private Map<String, String> headers;
        private String downloadId;
        private boolean isRestart = false;

        public Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setDownloadId(String downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public Builder setRestart(boolean restart) {
            isRestart = restart;
            return this;
        }

    }
}
