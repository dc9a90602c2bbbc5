// Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not served.
// Working replacement: written from the app's calls, not from the library.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size helper.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The real size of the screen in pixels, system bars included.
     *
     * @return [0] the width, [1] the height
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        return new int[]{size.x, size.y};
    }
}
