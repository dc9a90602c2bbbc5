/*
 * Wraps a response body so that reading its source reports download progress. Each read is counted
 * and turned into a whole percent of this body's content length. The task's callback is told only
 * when that percent rises. Content type and length pass straight through, and the wrapping source
 * is built once and cached.
 */
package com.sellario.NetWorkLib.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final DownloadTask downloadTask;
    private final ResponseBody mResponseBody;
    private BufferedSource mBufferedSource;
    private final static String TAG = "ProgressResponseBody";

    public ProgressResponseBody(ResponseBody responseBody, DownloadTask downloadTask) {
        this.mResponseBody = responseBody;
        this.downloadTask = downloadTask;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            // Cached so repeated source() calls share one counter instead of restarting from zero.
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(final Source source) {
        return new ForwardingSource(source) {
            long totalSize = 0L;
            int preProgress = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing.
                totalSize += bytesRead != -1 ? bytesRead : 0;
                long contentLength = mResponseBody.contentLength();
                // The percent covers this response only, not the resumed file: 500 of 1000 bytes
                // gives 50. A zero length gives 0, and an unknown length (-1) gives a non-positive
                // value, so no callback fires.
                int progress = contentLength == 0 ? 0 : (int) (totalSize * 100 / contentLength);
                if (progress > preProgress) {
                    preProgress = progress;
                    if (downloadTask != null && downloadTask.getCallback() != null)
                        downloadTask.getCallback().onProgress(downloadTask.getDownloadId(), preProgress);
                }
                return bytesRead;
            }
        };
    }
}
