package com.sellario.CommonUtils;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断文件是否存在，null 视为不存在
     */
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 获取不带扩展名的文件名，如 a/b/c.xml 得到 c
     */
    public static String getFileNameNoExtension(File file) {
        if (file == null) {
            return "";
        }
        String fileName = file.getName();
        // Only the last dot counts: "a.b.xml" gives "a.b". A name without a dot is kept whole.
        int lastPoi = fileName.lastIndexOf('.');
        return lastPoi == -1 ? fileName : fileName.substring(0, lastPoi);
    }
}
