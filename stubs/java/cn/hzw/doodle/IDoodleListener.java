// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/**
 * Told when a DoodleView is ready and when it has been saved.
 */
public interface IDoodleListener {

    /**
     * bitmap is the picture with every item drawn on it; callback refreshes the view once the
     * result has been handled.
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /**
     * The view has its size; sizes based on getUnitSize() can be set from now on.
     */
    void onReady(IDoodle doodle);
}
