/*
 * Wraps MMKV as a replacement for SharedPreferences. Every read, write and remove opens an
 * encrypted, multi-process MMKV instance by ID and forwards the call to it; the instance is either
 * the fixed default store or one the caller names. The static block initializes MMKV the first
 * time the class is used, before any instance is opened. The import methods copy SharedPreferences
 * XML files into the default store, then clear and delete each file, so a file is migrated only
 * once.
 */
package com.sellario.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Set;

/**
 * 内部存储工具类（替代SP存储），基于MMKV，支持直接从SharedPreferences中导入数据
 */
public class KVUtils {
    /**
     * ID of the store used by every method without a name argument; changing it points those
     * methods at a new, empty store.
     */
    private static final String DEFAULT_NAME = "XJJMMKV";
    /**
     * Encryption key passed when opening every store, default or named; data already written
     * cannot be decoded with a different key, so this must stay the same for existing files.
     */
    private static final String CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY";

    static {
        //初始化MMKV
        MMKV.initialize(Utils.getApp());
        // This MMKV overload takes a root directory path; here it is given the app's
        // shared-preferences directory.
        MMKV.initialize(PathUtils.getInternalAppSpPath());
    }

    /**
     * 默认存储中读写各类型数据
     */
    public static void putInt(String key, int value) {
        getDefaultMMKV().encode(key, value);
    }

    /**
     * Returns 0 when the key is absent, as MMKV's decodeInt does without a default; use the
     * two-argument form to tell a stored 0 from a missing key.
     */
    public static int getInt(String key) {
        return getDefaultMMKV().decodeInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return getDefaultMMKV().decodeInt(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getDefaultMMKV().encode(key, value);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(String key) {
        return getDefaultMMKV().decodeString(key);
    }

    public static String getString(String key, String defaultValue) {
        return getDefaultMMKV().decodeString(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getDefaultMMKV().encode(key, value);
    }

    public static float getFloat(String key) {
        return getDefaultMMKV().decodeFloat(key);
    }

    public static float getFloat(String key, float defaultValue) {
        return getDefaultMMKV().decodeFloat(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getDefaultMMKV().encode(key, value);
    }

    /**
     * Goes through MMKV's SharedPreferences-style getLong, which reads the long that putLong
     * encodes; no one-argument form exists for long.
     */
    public static long getLong(String key, long defaultValue) {
        return getDefaultMMKV().getLong(key, defaultValue);
    }

    public static void putDouble(String key, double value) {
        getDefaultMMKV().encode(key, value);
    }

    public static double getDouble(String key) {
        return getDefaultMMKV().decodeDouble(key);
    }

    public static double getDouble(String key, double defaultValue) {
        return getDefaultMMKV().decodeDouble(key, defaultValue);
    }

    public static void putBool(String key, boolean value) {
        getDefaultMMKV().encode(key, value);
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBool(String key) {
        return getDefaultMMKV().decodeBool(key);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return getDefaultMMKV().decodeBool(key, defaultValue);
    }

    public static void putBytes(String key, byte[] value) {
        getDefaultMMKV().encode(key, value);
    }

    public static byte[] getBytes(String key) {
        return getDefaultMMKV().decodeBytes(key);
    }

    public static void putParcelable(String key, Parcelable parcelable) {
        getDefaultMMKV().encode(key, parcelable);
    }

    /**
     * Rebuilds the object through the given class's Parcelable creator; returns null when the key
     * is absent.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> creator) {
        return getDefaultMMKV().decodeParcelable(key, creator);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> creator, T defaultValue) {
        return getDefaultMMKV().decodeParcelable(key, creator, defaultValue);
    }

    public static void putSetString(String key, Set<String> values) {
        getDefaultMMKV().encode(key, values);
    }

    /**
     * Returns null, not an empty set, when the key is absent.
     */
    public static Set<String> getSetString(String key) {
        return getDefaultMMKV().decodeStringSet(key);
    }

    public static Set<String> getSetString(String key, Set<String> defaultValue) {
        return getDefaultMMKV().decodeStringSet(key, defaultValue);
    }

    /**
     * 指定名称的存储中读写各类型数据
     *
     * @param name 能够唯一定位一个 MMKV 的名字
     *             The name that can be uniquely located a MMKV
     */
    public static void putInt(String name, String key, int value) {
        // Each named method opens the store for name, and keys are kept per store, so the same key
        // under two names holds two independent values.
        getMMKVByName(name).encode(key, value);
    }

    public static int getInt(String name, String key) {
        return getMMKVByName(name).decodeInt(key);
    }

    public static int getInt(String name, String key, int defaultValue) {
        return getMMKVByName(name).decodeInt(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        getMMKVByName(name).encode(key, value);
    }

    /**
     * Named getStringBySpName because getString(String, String) is already the key-plus-default
     * overload for the default store, and the two signatures would clash.
     */
    public static String getStringBySpName(String name, String key) {
        return getMMKVByName(name).decodeString(key);
    }

    public static String getStringBySpName(String name, String key, String defaultValue) {
        return getMMKVByName(name).decodeString(key, defaultValue);
    }

    public static void putFloat(String name, String key, float value) {
        getMMKVByName(name).encode(key, value);
    }

    public static float getFloat(String name, String key) {
        return getMMKVByName(name).decodeFloat(key);
    }

    public static float getFloat(String name, String key, float defaultValue) {
        return getMMKVByName(name).decodeFloat(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        getMMKVByName(name).encode(key, value);
    }

    /**
     * Same SharedPreferences-style getLong as the default-store form.
     */
    public static long getLong(String name, String key, long defaultValue) {
        return getMMKVByName(name).getLong(key, defaultValue);
    }

    public static void putDouble(String name, String key, double value) {
        getMMKVByName(name).encode(key, value);
    }

    public static double getDouble(String name, String key) {
        return getMMKVByName(name).decodeDouble(key);
    }

    public static double getDouble(String name, String key, double defaultValue) {
        return getMMKVByName(name).decodeDouble(key, defaultValue);
    }

    public static void putBool(String name, String key, boolean value) {
        getMMKVByName(name).encode(key, value);
    }

    public static boolean getBool(String name, String key) {
        return getMMKVByName(name).decodeBool(key);
    }

    public static boolean getBool(String name, String key, boolean defaultValue) {
        return getMMKVByName(name).decodeBool(key, defaultValue);
    }

    public static void putBytes(String name, String key, byte[] value) {
        getMMKVByName(name).encode(key, value);
    }

    public static byte[] getBytes(String name, String key) {
        return getMMKVByName(name).decodeBytes(key);
    }

    public static void putParcelable(String name, String key, Parcelable parcelable) {
        getMMKVByName(name).encode(key, parcelable);
    }

    public static <T extends Parcelable> T getParcelable(String name, String key, Class<T> creator) {
        return getMMKVByName(name).decodeParcelable(key, creator);
    }

    public static <T extends Parcelable> T getParcelable(String name, String key, Class<T> creator, T defaultValue) {
        return getMMKVByName(name).decodeParcelable(key, creator, defaultValue);
    }

    public static void putSetString(String name, String key, Set<String> values) {
        getMMKVByName(name).encode(key, values);
    }

    public static Set<String> getSetString(String name, String key) {
        return getMMKVByName(name).decodeStringSet(key);
    }

    public static Set<String> getSetString(String name, String key, Set<String> defaultValue) {
        return getMMKVByName(name).decodeStringSet(key, defaultValue);
    }

    /**
     * removeValueForKey deletes the entry, so later reads fall back to their defaults.
     */
    public static void removeValueByKey(String key) {
        getDefaultMMKV().removeValueForKey(key);
    }

    public static void removeValueByKey(String name, String key) {
        getMMKVByName(name).removeValueForKey(key);
    }

    /**
     * MMKV's SharedPreferences.Editor-style remove, which deletes the same entry as
     * removeValueByKey; the editor it returns is discarded.
     */
    public static void removeKey(String key) {
        getDefaultMMKV().remove(key);
    }

    public static void removeKey(String name, String key) {
        getMMKVByName(name).remove(key);
    }

    /**
     * 将sp文件中数据导入,并清空原sp文件
     * fileName，非路径
     */
    public static void importSharedPreferences(String spName) {
        // Every imported file merges into the one default store; a key present in several files
        // ends up with the value from the last file imported.
        MMKV mmkv = getDefaultMMKV();
        // The directory path is joined straight to the name, so spName must be the bare preference
        // name: "settings" looks for settings.xml in that directory.
        String spNamePath = PathUtils.getInternalAppSpPath() + spName + ".xml";
        File spFile = new File(spNamePath);
        // With no file there is nothing to migrate, so the default store is left untouched.
        if (FileUtils.isFileExists(spFile)) {
            SharedPreferences oldman = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
            // The import must come before the clear below, or the values would be gone before they
            // are copied.
            mmkv.importFromSharedPreferences(oldman);
            // apply writes the cleared state asynchronously; the file is then deleted so a later
            // call finds nothing and does not import again.
            oldman.edit().clear().apply();
            spFile.delete();
        }
    }

    /**
     * 将SP文件夹下所有的文件数据导入，并清空所有原SP文件
     */
    public static void importAllSharedPreferences() {
        String spDirPath = PathUtils.getInternalAppSpPath();
        File spFileDir = new File(spDirPath);
        if (spFileDir.exists()) {
            // listFiles returns null when the path is not a readable directory, which the null
            // check covers.
            File[] files = spFileDir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Only the base name is passed and importSharedPreferences re-adds .xml. A
                    // non-XML file such as prefs.bak therefore leads to an import of prefs.xml if
                    // that file exists, and to nothing otherwise.
                    importSharedPreferences(FileUtils.getFileNameNoExtension(files[i]));
                }
            }
        }
    }

    private static MMKV getDefaultMMKV() {
        // Each call asks MMKV for the instance by ID instead of keeping a field; multi-process
        // mode lets the app's processes share the same file.
        return MMKV.mmkvWithID(DEFAULT_NAME, MMKV.MULTI_PROCESS_MODE, CRYPT_KEY);
    }

    private static MMKV getMMKVByName(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, CRYPT_KEY);
    }

    public static String getRootDir() {
        // Returns the directory MMKV was initialized with, where the store files live.
        return MMKV.getRootDir();
    }

}
