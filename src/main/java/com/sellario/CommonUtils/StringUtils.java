package com.sellario.CommonUtils;

import com.sellario.AGUI.utils.StringHelper;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断字符串是否为 null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        // Whitespace-only text is not empty, same as AGUI's StringHelper.
        return StringHelper.isNullOrEmpty(s);
    }
}
