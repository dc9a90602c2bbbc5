/*
 * Callbacks giving a load's failure message or the loaded file, if any.
 */
package com.sellario.ImageLib.loader;

import java.io.File;

public interface ImageLoadListener {

    void onLoadFailed(String msg);

    void onResourceReady(File file);
}
