/*
 * Tracks running uploads by task id in a static concurrent map of RxJava Disposables, and starts
 * new ones. FileUploadObserver adds an entry on subscription and removes it on success or error.
 * Removing an entry also disposes its subscription.
 */
package com.sellario.NetWorkLib.upload;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：管理文件上传
 */
public class UploadManager {
    private static UploadManager manager;
    private static ConcurrentHashMap<String, Disposable> uploadTask = new ConcurrentHashMap<>();

    public static UploadManager INSTANCE() {
        if (manager == null) {
            synchronized (UploadManager.class) {
                if (manager == null) {
                    manager = new UploadManager();
                }
            }
        }
        return manager;
    }

    /**
     * 向管理类中添加上传任务
     */
    public void addTask(String taskId, Disposable disposable) {
        if (!TextUtils.isEmpty(taskId) && disposable != null) {
            // A second task under the same id replaces the stored Disposable without disposing it.
            uploadTask.put(taskId, disposable);
        }
    }

    /**
     * 删除管理类中的上传任务
     */
    public void removeTask(String taskId) {
        Disposable disposable = uploadTask.get(taskId);
        if (disposable != null) {
            disposable.dispose();
            uploadTask.remove(taskId);
        }
    }

    /**
     * 查询是否存在指定的上传任务
     */
    public boolean isExistsTask(String taskId) {
        // True only after subscription and before success or failure removes the entry. An empty
        // id is never stored.
        Disposable disposable = uploadTask.get(taskId);
        return disposable != null;
    }

    /**
     * 开始上传
     */
    public void startUpload(UploadTask uploadTask) {
        if (uploadTask == null) return;

        // Non-empty headers choose the request that carries headers. If the charset for file names
        // is unsupported, the error is printed and no request is sent.
        if (uploadTask.getHeaders() == null || uploadTask.getHeaders().isEmpty())
            try {
                UploadUtils.uploadMultiFileWithParam(uploadTask);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        else {
            try {
                UploadUtils.uploadMultiFileWithParamAndHeaders(uploadTask);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
