// Stand-in for Luban 1.1 (top.zibin.luban), the image compressor, which is not served.
package top.zibin.luban;

import java.io.File;

/**
 * Told about an asynchronous compression started with Luban.Builder.launch(), on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    /**
     * file is the compressed image, or the original when it needed no compression.
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
