/*
 * Holds a default cached image size and path prefix strings for assets, resources and raw folders.
 */
package com.sellario.ImageLib.config;

public class Contants {
    public static int CACHE_IMAGE_SIZE = 500;
    String FOREWARD_SLASH = "/";
    String ASSERTS_PATH = "file:///android_asset/";
    String ANDROID_RESOURCE = "android.resource://";
    String RAW = "/raw/";
}
