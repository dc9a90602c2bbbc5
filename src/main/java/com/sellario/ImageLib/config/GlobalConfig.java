/*
 * Static settings shared by the image library: application context, cache size, certificate flag
 * and one lazily created loader. init must run before SingleConfig or ImgCompressEngine need the
 * context, and it passes its arguments straight to the loader's own init.
 */
package com.sellario.ImageLib.config;

import android.content.Context;

import com.sellario.ImageLib.loader.GlideLoader;
import com.sellario.ImageLib.loader.ILoader;

public class GlobalConfig {

    public static int cacheMaxSize;
    public static boolean ignoreCertificateVerify;

    public static Context context;
    private static ILoader loader;

    public static void init(Context context, int cacheSize, boolean ignoreCertificateVerify) {
        GlobalConfig.context = context;
        GlobalConfig.cacheMaxSize = cacheSize;
        getLoader().init(context, cacheSize, ignoreCertificateVerify);
    }

    public static ILoader getLoader() {

        // The loader is created on first use with double-checked locking, so every caller gets the
        // same GlideLoader instance.
        if (loader == null) {
            synchronized (GlobalConfig.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
