/*
 * Builds a two-layer background: a solid fill sits over a full layer of the separator color,
 * leaving a strip of that color visible along one edge.
 */
package com.sellario.AGUI.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

public class UIDrawableHelper {

    /**
     * separatorHeight is a pixel inset. When top is true the strip is at the top edge; otherwise
     * it is at the bottom.
     */
    public static LayerDrawable createItemSeparatorBg(int separatorColor, int bgColor, int separatorHeight, boolean top) {
        ShapeDrawable separator1 = new ShapeDrawable();
        separator1.getPaint().setStyle(Paint.Style.FILL);
        separator1.getPaint().setColor(separatorColor);
        ShapeDrawable separator2 = new ShapeDrawable();
        separator2.getPaint().setStyle(Paint.Style.FILL);
        separator2.getPaint().setColor(bgColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{separator1, separator2});
        // Inset the background layer so the separator shows at the top or bottom edge
        layerDrawable.setLayerInset(1, 0, top ? separatorHeight : 0, 0, top ? 0 : separatorHeight);
        return layerDrawable;
    }

}
