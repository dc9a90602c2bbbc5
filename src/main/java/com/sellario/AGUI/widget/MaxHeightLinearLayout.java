package com.sellario.AGUI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * A LinearLayout that never grows past 60% of the screen height, e.g. a bottom sheet whose list
 * scrolls inside once it is that tall.
 */
public class MaxHeightLinearLayout extends LinearLayout {

    private static final float MAX_HEIGHT_RATE = 0.6f;

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (ScreenHelper.getScreenHeight(getContext()) * MAX_HEIGHT_RATE);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else if (size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
