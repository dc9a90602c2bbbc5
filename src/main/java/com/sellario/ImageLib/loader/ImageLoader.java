/*
 * Singleton facade over the configured loader. init passes the cache size to GlobalConfig, always
 * with internal storage. with() stores the application context and starts a per-request config
 * builder. The pause, resume and cache methods forward to GlobalConfig.getLoader().
 */
package com.sellario.ImageLib.loader;

import android.content.Context;
import android.view.View;

import com.sellario.ImageLib.config.Contants;
import com.sellario.ImageLib.config.GlobalConfig;
import com.sellario.ImageLib.config.SingleConfig;

public class ImageLoader {
    private static ImageLoader imageLoader;

    /**
     * Creates the single instance lazily, checking again inside the class lock so threads racing
     * here build it only once.
     */
    public static ImageLoader getHelper() {
        if (imageLoader == null) {
            synchronized (ImageLoader.class) {
                if (imageLoader == null)
                    imageLoader = new ImageLoader();
            }
        }
        return imageLoader;
    }

    /**
     * Only the application context is passed on, together with the default size
     * Contants.CACHE_IMAGE_SIZE.
     */
    public void init(Context context) {
        init(context.getApplicationContext(), Contants.CACHE_IMAGE_SIZE);
    }

    public void init(Context context, int imageCacheSize) {
        GlobalConfig.init(context.getApplicationContext(), imageCacheSize, true);
    }

    public SingleConfig.ConfigBuilder with(Context context) {
        GlobalConfig.context = context.getApplicationContext();
        return new SingleConfig.ConfigBuilder(context);
    }

    public void loadPause() {
        GlobalConfig.getLoader().pause();
    }

    public void loadResume() {
        GlobalConfig.getLoader().resume();
    }

    public void clearDiskCache() {
        GlobalConfig.getLoader().clearDiskCache();
    }

    public void clearMemoryCache() {
        GlobalConfig.getLoader().clearMemory();
    }

    public void clearMemoryCacheByView(View v) {
        GlobalConfig.getLoader().clearMemoryCache(v);
    }
}
