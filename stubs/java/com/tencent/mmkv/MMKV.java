// Stand-in for MMKV (com.tencent.mmkv). The real AAR is served, but its native library loads in
// no JVM, so the app's KVUtils calls come here. Working replacement: written from KVUtils's calls,
// not from the library; values are kept per id in a file under the root directory (not encrypted).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A persistent key-value store. Each value is kept as bytes and read back with the type it was
 * written with; a read with another type, or of a missing key, gives the default. Every write
 * saves the whole store to its file at once. The file has no ".xml" name, so it is never taken
 * for a SharedPreferences file.
 */
public class MMKV {

    /**
     * The store may be opened by several processes of the app (this stand-in serves one).
     */
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context sContext;
    private static String sRootDir;
    private static final Map<String, MMKV> sInstances = new HashMap<>();

    private final File file;
    private final Map<String, byte[]> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * Remembers the context and keeps the stores in "mmkv" under the app's files directory.
     *
     * @return the root directory
     */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return initialize(new File(sContext.getFilesDir(), "mmkv").getAbsolutePath());
    }

    /**
     * Keeps the stores in the given directory.
     *
     * @return the root directory
     */
    public static String initialize(String rootDir) {
        synchronized (sInstances) {
            sRootDir = rootDir;
        }
        return rootDir;
    }

    public static String getRootDir() {
        return sRootDir;
    }

    /**
     * The store of the id under the root directory; the same object for the same id.
     *
     * @param mode    MULTI_PROCESS_MODE
     * @param cryptKey the key of the store (this stand-in does not encrypt)
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        synchronized (sInstances) {
            if (sRootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(sRootDir, mmapID);
            String path = file.getAbsolutePath();
            MMKV mmkv = sInstances.get(path);
            if (mmkv == null) {
                mmkv = new MMKV(file);
                sInstances.put(path, mmkv);
            }
            return mmkv;
        }
    }

    public boolean encode(String key, int value) {
        return put(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    public boolean encode(String key, long value) {
        return put(key, ByteBuffer.allocate(8).putLong(value).array());
    }

    public boolean encode(String key, float value) {
        return put(key, ByteBuffer.allocate(4).putFloat(value).array());
    }

    public boolean encode(String key, double value) {
        return put(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public boolean encode(String key, boolean value) {
        return put(key, new byte[]{(byte) (value ? 1 : 0)});
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, String value) {
        return put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : setToBytes(value));
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        byte[] bytes = get(key);
        return bytes != null && bytes.length == 4 ? ByteBuffer.wrap(bytes).getInt() : defaultValue;
    }

    /**
     * Like SharedPreferences.getLong.
     */
    public long getLong(String key, long defaultValue) {
        byte[] bytes = get(key);
        return bytes != null && bytes.length == 8 ? ByteBuffer.wrap(bytes).getLong() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        byte[] bytes = get(key);
        return bytes != null && bytes.length == 4 ? ByteBuffer.wrap(bytes).getFloat() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public double decodeDouble(String key, double defaultValue) {
        byte[] bytes = get(key);
        return bytes != null && bytes.length == 8 ? ByteBuffer.wrap(bytes).getDouble() : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        byte[] bytes = get(key);
        return bytes != null && bytes.length == 1 ? bytes[0] != 0 : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        byte[] bytes = get(key);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        byte[] bytes = get(key);
        return bytes != null ? bytes.clone() : null;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    /**
     * Rebuilds the value with the CREATOR of the class; the default when that fails.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = get(key);
        if (bytes == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            T value = creator.createFromParcel(parcel);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public Set<String> decodeStringSet(String key) {
        return decodeStringSet(key, null);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        byte[] bytes = get(key);
        if (bytes == null) {
            return defaultValue;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            int count = in.readInt();
            Set<String> set = new HashSet<>();
            for (int i = 0; i < count; i++) {
                set.add(in.readUTF());
            }
            return set;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    /**
     * Like SharedPreferences.Editor.remove, but saved at once.
     */
    public MMKV remove(String key) {
        put(key, null);
        return this;
    }

    /**
     * Copies every value of the SharedPreferences into this store, with its type.
     *
     * @return the number of values copied
     */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        int count = 0;
        synchronized (this) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key == null || value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    values.put(key, ByteBuffer.allocate(4).putInt((Integer) value).array());
                } else if (value instanceof Long) {
                    values.put(key, ByteBuffer.allocate(8).putLong((Long) value).array());
                } else if (value instanceof Float) {
                    values.put(key, ByteBuffer.allocate(4).putFloat((Float) value).array());
                } else if (value instanceof Boolean) {
                    values.put(key, new byte[]{(byte) ((Boolean) value ? 1 : 0)});
                } else if (value instanceof String) {
                    values.put(key, ((String) value).getBytes(StandardCharsets.UTF_8));
                } else if (value instanceof Set) {
                    values.put(key, setToBytes((Set<String>) value));
                } else {
                    continue;
                }
                count++;
            }
            save();
        }
        return count;
    }

    private synchronized byte[] get(String key) {
        return values.get(key);
    }

    /**
     * Sets (or, for null, removes) the value and saves the store.
     */
    private synchronized boolean put(String key, byte[] value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    private static byte[] setToBytes(Set<String> set) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(set.size());
            for (String s : set) {
                out.writeUTF(s);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the file: a count, then each key with its value's length and bytes. A missing or
     * unreadable file gives an empty store.
     */
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte[] value = new byte[in.readInt()];
                in.readFully(value);
                values.put(key, value);
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * Writes the whole store to a temporary file and puts it in place of the old one.
     */
    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
