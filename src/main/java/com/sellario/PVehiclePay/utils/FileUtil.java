package com.sellario.PVehiclePay.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers for the web pages: reading and writing bytes, picture compression and opening a
 * file with another app.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Deletes the file when it exists; an empty path does nothing.
     */
    public static void deleteFile(String path) {
        if (FunUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The whole content of the file.
     */
    public static byte[] fileToByte(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Re-encodes a picture as JPEG, lowering the quality step by step until it fits in maxKb
     * kilobytes (or the quality reaches 10). Bytes that are not a picture are returned as they
     * are.
     */
    public static byte[] compressBitmap(byte[] data, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Writes a picture into the app's cache directory as name + ".jpg" and returns its path, or
     * "" when it cannot be written.
     */
    public static String writeImage2Cache(Context context, byte[] data, String name) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try {
            saveContent(data, file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            XjjLogManagerUtil.e(TAG, "writeImage2Cache failed[" + e.getMessage() + "]");
            return "";
        }
    }

    /**
     * Writes the bytes to the path, replacing any content; missing parent directories are made.
     */
    public static void saveContent(byte[] data, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * A size in bytes as text: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * An intent that views the file with the app for its type (by extension), or null when the
     * file does not exist.
     */
    public static Intent getOpenFileIntent(String path) {
        if (FunUtil.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String type = null;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    /**
     * Opens the file with another app; nothing happens when the file is missing or no app takes
     * it.
     */
    public static void openFile(Context context, String path) {
        Intent intent = getOpenFileIntent(path);
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            XjjLogManagerUtil.e(TAG, "openFile no app for[" + path + "]");
        }
    }
}
