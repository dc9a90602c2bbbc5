/*
 * Base observer for one upload request. On subscription it registers its Disposable with
 * UploadManager under the task id, hands each response to the subclass's onSuccess, and reports
 * failures and progress to the UploadCallback. callback and taskId must be set before subscribing,
 * because addTask skips an empty id.
 */
package com.sellario.NetWorkLib.upload;

import com.sellario.NetWorkLib.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * 描述：上传进度
 */
public abstract class FileUploadObserver<T> implements Observer<T> {
    private UploadCallback callback;
    private String taskId;
    /**
     * Starts at -1 so the first progress call, even at 0%, is reported.
     */
    private int progress = -1;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public abstract void onSuccess(T t) throws IOException;

    @Override
    public void onSubscribe(Disposable disposable) {
        UploadManager.INSTANCE().addTask(taskId, disposable);
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (IOException e) {
            // A read failure inside onSuccess goes through the same failure path as a request
            // error.
            onError(ExceptionHandler.handleException(e));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            if (callback != null) {
                if (throwable instanceof Exception) {
                    callback.onFailed(taskId, ExceptionHandler.handleException(throwable));
                } else {
                    callback.onFailed(taskId, new ExceptionHandler.ResponeThrowable(throwable, 1000));
                }
            }
            UploadManager.INSTANCE().removeTask(taskId);
        } catch (Throwable e1) {
            // If the callback itself throws, fatal errors are rethrown and all others go to
            // RxJavaPlugins together with the original error.
            Exceptions.throwIfFatal(e1);
            RxJavaPlugins.onError(new CompositeException(throwable, e1));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 上传进度
     *
     * @param bytesWritten 已上传字节数
     * @param contentLength 总字节数
     */
    public void onProgressChange(long bytesWritten, long contentLength) {
        // contentLength must be positive. Example: 512 of 2048 bytes gives 25, and the callback
        // fires only when this whole percent changes.
        int p = (int) (100 * bytesWritten / contentLength);
        if (progress != p) {
            progress = p;
            if (callback != null) {
                callback.onProgress(taskId, progress);
            }
        }
    }
}
