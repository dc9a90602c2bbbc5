/*
 * Runs a resumable HTTP download. downloadFile works out a resume offset from the bytes already on
 * disk, cancels any running task with the same id, and subscribes on the io scheduler to a ranged
 * Retrofit request. The observer registers its Disposable with DownloadManager. For the response
 * body, it reports the expected total, resolves the final file path and writes the bytes into that
 * file from the offset. Failures reach the task's callback as ExceptionHandler.ResponeThrowable;
 * on success the task is removed from the manager before onSuccess.
 */
package com.sellario.NetWorkLib.download;

import android.text.TextUtils;
import android.util.Log;

import com.sellario.NetWorkLib.common.NetWorkHelper;
import com.sellario.NetWorkLib.common.Utils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import okhttp3.ResponseBody;

class DownloadUtils {

    private static DownloadUtils downloadUtils;

    private final static String TAG = "DownloadUtils";

    private DownloadUtils() {
    }

    public static DownloadUtils getDownloadUtils() {
        if (downloadUtils == null) {
            synchronized (DownloadUtils.class) {
                if (downloadUtils == null) {
                    downloadUtils = new DownloadUtils();
                }
            }
        }
        return downloadUtils;
    }

    public void downloadFile(DownloadTask downloadTask) {
        Objects.requireNonNull(downloadTask, "DownloadTask is null!");
        File file = new File(downloadTask.getSavePath());
        // Creates missing parent folders so the RandomAccessFile can be opened later; the file
        // itself is not created here.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        long position = 0L;
        // A directory save path or a restart starts from zero; otherwise the existing length is
        // the resume point, and a missing file gives 0.
        if (!file.isDirectory()) {
            if (downloadTask.isRestart()) {
                position = 0L;
            } else {
                position = file.length();
            }
        }
        // Steps back one byte so the last stored byte is fetched again. A 1000-byte file gives
        // position 999, the header "bytes=999-", and a seek to 999 in saveFile. Lengths 0 and 1
        // stay unchanged.
        if (position > 1)
            position = position - 1;
        downloadTask.setPosition(position);
        // Disposing an earlier run with this id keeps one live subscription per id; the new run
        // takes the map entry in onSubscribe.
        if (DownloadManager.INSTANCE().isExistsTask(downloadTask.getDownloadId())) {
            DownloadManager.INSTANCE().removeTask(downloadTask.getDownloadId());
        }
        Observable<ResponseBody> observable;
        if (downloadTask.getHeaders() == null || downloadTask.getHeaders().isEmpty()) {
            observable = NetWorkHelper.INSTANCE().getDownloadApiService(DownloadApiService.class, downloadTask)
                    .download("bytes=" + String.valueOf(position) + "-", downloadTask.getUrl());
        } else {
            observable = NetWorkHelper.INSTANCE().getDownloadApiService(DownloadApiService.class, downloadTask)
                    .downloadWithHeader(downloadTask.getHeaders(), "bytes=" + String.valueOf(position) + "-", downloadTask.getUrl());
        }
        // Subscription and delivery both run on the io scheduler, so the file writes in onNext
        // stay off the caller's thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(getObserver(downloadTask));
    }

    private Observer<ResponseBody> getObserver(DownloadTask downloadTask) {
        return new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                DownloadManager.INSTANCE().addTask(downloadTask.getDownloadId(), disposable);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reports the full file size, not just this response: offset 999 plus a
                    // 1001-byte body gives 2000.
                    if (downloadTask.getCallback() != null)
                        downloadTask.getCallback().onContentLength(downloadTask.getDownloadId(), downloadTask.getPosition() + responseBody.contentLength());
                    // Resolves the final path here, appending a name from fileInfo and the URL
                    // when the save path has none; IO errors go to onFailed rather than onError.
                    saveFile(responseBody, getSavePath(downloadTask.getSavePath(), downloadTask.getFileInfo(), downloadTask.getUrl()), downloadTask);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (downloadTask.getCallback() != null)
                        downloadTask.getCallback().onFailed(downloadTask.getDownloadId(), ExceptionHandler.handleException(e));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError");
                try {
                    if (downloadTask.getCallback() != null) {
                        // Exceptions pass through ExceptionHandler; other Throwables, such as
                        // Errors, are wrapped with code 1000.
                        if (e instanceof Exception) {
                            downloadTask.getCallback().onFailed(downloadTask.getDownloadId(), ExceptionHandler.handleException(e));
                        } else {
                            downloadTask.getCallback().onFailed(downloadTask.getDownloadId(), new ExceptionHandler.ResponeThrowable(e, 1000));
                        }
                    }
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    RxJavaPlugins.onError(new CompositeException(e, throwable));
                }
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete");
            }
        };
    }

    private static String getSavePath(String savePath, String fileInfo, String url) throws UnsupportedEncodingException {
        String name = Utils.getFileName(savePath);
        if (TextUtils.isEmpty(name)) {// 保存路径不含文件名时，追加响应头中的文件名
            String headerFileName = new File(Utils.getHeaderFileName(fileInfo, url)).getName();
            // Checks whether the path ends in a slash: "/sdcard/dl/" becomes "/sdcard/dl/a.apk",
            // while "/sdcard/dl" gets "/a.apk" appended.
            int lastIndex = savePath.lastIndexOf("/");
            if (lastIndex >= savePath.length() - 1 && lastIndex != -1)
                savePath += headerFileName;
            else
                savePath += "/" + headerFileName;
        }
        return savePath;
    }

    private static void saveFile(ResponseBody body, String dest, DownloadTask downloadTask) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[8192];
        int len;
        RandomAccessFile randomAccessFile = null;
        BufferedInputStream bis = null;
        // Both counts cover the whole file. With position 999 and a 1001-byte body, total is 2000,
        // and progress reaches 100 when currentLen hits 2000.
        long total = body.contentLength() + downloadTask.getPosition();
        long currentLen = downloadTask.getPosition();
        int progress = 0;
        try {
            File file = new File(dest);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                // With no resume offset, any old file is deleted so a shorter new download leaves
                // no stale trailing bytes.
                if (downloadTask.getPosition() == 0) {
                    file.delete();
                }
            }
            is = body.byteStream();
            bis = new BufferedInputStream(is);
            // Mode "rwd" writes file content synchronously to storage. The seek makes writing
            // start at the stepped-back byte.
            randomAccessFile = new RandomAccessFile(new File(dest), "rwd");
            randomAccessFile.seek(downloadTask.getPosition());
            while ((len = bis.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, len);
                currentLen += len;
                // A negative (unknown) length keeps progress at 0; this value only feeds the
                // completion check below, and no callback fires from the loop.
                progress = body.contentLength() < 0 ? 0 : (int) (currentLen * 100 / total);
            }
            // Success fires once the written bytes have reached the expected total or, without a
            // known length or with an empty body, once the stream ends; the task is removed from
            // the manager first.
            if (progress == 100 || body.contentLength() <= 0) {
                DownloadManager.INSTANCE().removeTask(downloadTask.getDownloadId());
                if (downloadTask.getCallback() != null)
                    downloadTask.getCallback().onSuccess(downloadTask.getDownloadId(), dest);
            }
        } finally {
            if (is != null)
                is.close();
            if (randomAccessFile != null)
                randomAccessFile.close();
            if (bis != null)
                bis.close();
        }
    }

}
