// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a DoodleView's touch events into the gestures of a DoodleOnTouchGestureListener.
 */
public class DoodleTouchDetector {

    private final GestureDetector gestureDetector;
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, listener);
        // A finger that rests before moving still draws: a long press would stop the scrolls.
        gestureDetector.setIsLongpressEnabled(false);
    }

    boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onUpOrCancel();
        }
        return true;
    }
}
