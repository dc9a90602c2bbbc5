// Stand-in for the hzw Androids utilities (cn.forward.androids.utils), which are not served.
package cn.forward.androids.utils;

import java.io.Closeable;
import java.io.IOException;

public class Util {

    /**
     * Closes closeable if it is not null, ignoring any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing to do: the stream is no longer used.
            }
        }
    }
}
