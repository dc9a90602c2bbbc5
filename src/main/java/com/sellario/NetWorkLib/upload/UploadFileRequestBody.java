/*
 * Wraps a multipart body so that, as OkHttp writes it to the connection, each chunk passes through
 * a counting sink that reports the bytes sent so far and the total length to an upload observer.
 * Content type and length come straight from the wrapped body, so the reported total matches what
 * is actually written.
 */
package com.sellario.NetWorkLib.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 描述：带上传进度的请求体，包装 MultipartBody
 */
public class UploadFileRequestBody extends RequestBody {

    private final MultipartBody mRequestBody;
    private final FileUploadObserver<ResponseBody> fileUploadObserver;

    public UploadFileRequestBody(MultipartBody body, FileUploadObserver<ResponseBody> fileUploadObserver) {
        this.mRequestBody = body;
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The multipart bytes are written unchanged; a counting sink between them and the
        // connection reports the running total after every write.
        final long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // byteCount is the chunk just passed on, so chunks of 8192 and then 100 bytes
                // report 8192 and then 8292.
                bytesWritten += byteCount;
                // With no observer, bytes are still written, just not reported.
                if (fileUploadObserver != null) {
                    fileUploadObserver.onProgressChange(bytesWritten, contentLength);
                }
            }
        });
        mRequestBody.writeTo(bufferedSink);
        // The buffer holds the last bytes until flushed; without this they would neither reach the
        // connection nor be reported.
        bufferedSink.flush();
    }
}
