/*
 * Keeps one process-wide registry of running downloads, mapping each download id to the RxJava
 * Disposable of its subscription. A download can then be cancelled by id, and a restarted id stops
 * its earlier stream first. removeTask both disposes and forgets an entry.
 */
package com.sellario.NetWorkLib.download;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    private static DownloadManager manager;

    /**
     * 下载任务map
     */
    private static ConcurrentHashMap<String, Disposable> downloadTask = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager INSTANCE() {
        if (manager == null) {
            synchronized (DownloadManager.class) {
                if (manager == null) {
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }

    public void addTask(String downloadId, Disposable disposable) {
        // Blank ids and null disposables are ignored; a repeated id replaces the stored disposable
        // without disposing it.
        if (!TextUtils.isEmpty(downloadId) && disposable != null) {
            downloadTask.put(downloadId, disposable);
        }
    }

    /**
     * Disposes before removing so the stream stops; an unknown id does nothing.
     */
    public void removeTask(String downloadId) {
        Disposable disposable = downloadTask.get(downloadId);
        if (disposable != null) {
            disposable.dispose();
            downloadTask.remove(downloadId);
        }
    }

    public boolean isExistsTask(String downloadId) {
        Disposable disposable = downloadTask.get(downloadId);
        return disposable != null;
    }

    public void startDownloader(DownloadTask task) {
        DownloadUtils.getDownloadUtils().downloadFile(task);
    }
}
