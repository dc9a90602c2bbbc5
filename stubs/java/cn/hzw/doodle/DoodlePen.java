// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/**
 * The pens DoodleView brings.
 */
public enum DoodlePen implements IDoodlePen {

    /**
     * Paints with the item's colour as it is: the paint DoodleView prepares needs no change.
     */
    BRUSH;

    @Override
    public void config(IDoodleItem item, Paint paint) {
    }

    @Override
    public IDoodlePen copy() {
        return this;
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }
}
