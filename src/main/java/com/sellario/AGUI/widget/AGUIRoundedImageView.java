/*
 * Clips an image view, both its picture and its background, to a rounded rectangle. It sets an
 * outline provider and turns on outline clipping.
 */
package com.sellario.AGUI.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 圆角图片：图片与背景都裁剪为 8dp 圆角的矩形。
 */
public class AGUIRoundedImageView extends AppCompatImageView {

    private static final int CORNER_RADIUS_DP = 8;

    public AGUIRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGUIRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int radius = ScreenHelper.dp2px(context, CORNER_RADIUS_DP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current width and height, so the corners
                // follow any resize. The radius is converted to pixels once, in the constructor.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
