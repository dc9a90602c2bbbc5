package com.sellario.MediaLib.utils;

import com.sellario.NetWorkLib.common.Utils;

public class CheckNullUtils {

    /**
     * Throws NullPointerException when object is null, through NetWorkLib's Utils.checkNotNull.
     */
    public static void checkNotNull(Object object) {
        Utils.checkNotNull(object, "object is null");
    }
}
