package com.sellario.AGUI.arch.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * Gives every item the same margins on all four sides, so the gap between neighbours is the sum,
 * e.g. right 4 plus left 4 makes 8dp.
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {

    private final int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Instantiates a new Grid margin decoration.
     * get dp (int) px 转换下
     *
     * @param context      the context
     * @param marginLeft   the margin left
     * @param marginTop    the margin top
     * @param marginRight  the margin right
     * @param marginBottom the margin bottom
     */
    public GridMarginDecoration(Context context, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Arguments are dp, converted once here so getItemOffsets does no per-item conversion.
        this.marginLeft = ScreenHelper.dp2px(context, marginLeft);
        this.marginTop = ScreenHelper.dp2px(context, marginTop);
        this.marginRight = ScreenHelper.dp2px(context, marginRight);
        this.marginBottom = ScreenHelper.dp2px(context, marginBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(marginLeft, marginTop, marginRight, marginBottom);
    }
}
