// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

/**
 * Draws on a DoodleView with the finger: a touch begins an item with the view's current pen,
 * shape, colour and size, moving extends it, lifting finishes it. Nothing is drawn in edit mode.
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Told about every item a touch has added.
     */
    public interface OnItemAddedListener {
        void onItemAdded(IDoodle doodle, IDoodleItem item);
    }

    private final DoodleView doodleView;
    private final OnItemAddedListener itemAddedListener;
    private DoodleItem currentItem;

    /**
     * itemAddedListener may be null.
     */
    public DoodleOnTouchGestureListener(DoodleView doodleView, OnItemAddedListener itemAddedListener) {
        this.doodleView = doodleView;
        this.itemAddedListener = itemAddedListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        currentItem = doodleView.isEditMode() ? null : doodleView.startItem(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (currentItem != null) {
            doodleView.moveItem(currentItem, e2.getX(), e2.getY());
        }
        return true;
    }

    void onUpOrCancel() {
        if (currentItem != null && doodleView.endItem(currentItem) && itemAddedListener != null) {
            itemAddedListener.onItemAdded(doodleView, currentItem);
        }
        currentItem = null;
    }
}
