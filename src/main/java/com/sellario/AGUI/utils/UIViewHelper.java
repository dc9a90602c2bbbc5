package com.sellario.AGUI.utils;

import android.view.View;

public class UIViewHelper {

    /**
     * Measures the view with no size limit, so getMeasuredWidth/getMeasuredHeight give its natural
     * size before it is attached anywhere.
     */
    public static void measureWidthAndHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

}
