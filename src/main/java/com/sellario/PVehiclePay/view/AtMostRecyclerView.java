/*
 * Caps a RecyclerView's height at a fraction of the screen height read from a layout attribute, so
 * the list grows with its content only up to that limit.
 */
package com.sellario.PVehiclePay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.PVehiclePay.R;

public class AtMostRecyclerView extends RecyclerView {

    private int maxHeight;

    public AtMostRecyclerView(Context context) {
        this(context, null);
    }

    public AtMostRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtMostRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AtMostRecyclerView);
        // Index 0 of the styleable is read as the rate, with a default of 0.5, and rates above 1
        // are clamped to full screen height. Example: a 2000-pixel screen with the default is
        // capped at 1000 pixels.
        float maxHeightRate =  typedArray.getFloat(0,0.5f);

        if (maxHeightRate > 1f){
            maxHeight = ScreenHelper.getScreenHeight(context);
        } else {
            maxHeight = (int) (ScreenHelper.getScreenHeight(context) * maxHeightRate);
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced rather than combined, so the cap holds even when
        // the parent offers more space or an exact size.
        heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
