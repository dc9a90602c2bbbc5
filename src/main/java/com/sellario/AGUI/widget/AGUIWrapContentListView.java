/*
 * A ListView that takes its content's height, up to a cap. onMeasure swaps the parent's height
 * spec for an AT_MOST spec of mMaxHeight, and setMaxHeight changes the cap and requests a new
 * layout.
 */
package com.sellario.AGUI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AGUIWrapContentListView extends ListView {

    /**
     * Integer.MAX_VALUE / 4 (536870911) still fits in a MeasureSpec's size bits, so the default
     * cap is effectively no limit.
     */
    private int mMaxHeight = Integer.MAX_VALUE / 4;

    public AGUIWrapContentListView(Context context) {
        super(context);
    }

    public AGUIWrapContentListView(Context context, int maxH) {
        super(context);
        mMaxHeight = maxH;
    }

    public AGUIWrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AGUIWrapContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int mMaxHeight) {
        // Skips requestLayout when the cap is unchanged.
        if (this.mMaxHeight != mMaxHeight) {
            this.mMaxHeight = mMaxHeight;
            requestLayout(); // Re-measure
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度最多为 mMaxHeight，使列表按内容高度显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight,
                View.MeasureSpec.AT_MOST);
        // The caller's height spec is discarded, so even an exact parent height is replaced by the
        // cap.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
