// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A pen: adjusts the paint of the items drawn with it.
 */
public interface IDoodlePen {

    /**
     * Called before item is drawn, with the paint already set to the item's size and colour.
     */
    void config(IDoodleItem item, Paint paint);

    /**
     * Gives the pen to keep in a new item; a pen without state may give itself.
     */
    IDoodlePen copy();

    /**
     * Draws anything the pen shows over the doodle while it is the current pen.
     */
    void drawHelpers(Canvas canvas, IDoodle doodle);
}
