/*
 * Tests whether a list is null or has no elements, treating both cases the same way.
 */
package com.sellario.CommonUtils;

import java.util.List;

/**
 * 集合工具类
 */
public final class ListUtils {

    private ListUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断集合是否为 null 或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
