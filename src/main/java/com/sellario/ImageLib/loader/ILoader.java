/*
 * Operations an image-loading backend offers: setup with cache size and location, per-request
 * loading, pausing, resuming and cache clearing.
 */
package com.sellario.ImageLib.loader;

import android.content.Context;
import android.view.View;

import com.sellario.ImageLib.config.SingleConfig;

public interface ILoader {
    void init(Context context, int imageCacheSize, boolean internal);
    void request(SingleConfig config);
    void pause();
    void resume();
    void clearDiskCache();
    void clearMemoryCache(View v);
    void clearMemory();
}
