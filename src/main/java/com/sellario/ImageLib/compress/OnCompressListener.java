/*
 * Callback for ImgCompressEngine's asynchronous compression: start, resulting file, or error
 * message.
 */
package com.sellario.ImageLib.compress;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(String str);
}
