package com.sellario.AGUI.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.sellario.AGUI.R;

/**
 * 圆角按钮：背景为两端半圆的圆角矩形。
 * The fill is the colour set by android:background when that is a plain colour, colorPrimary
 * otherwise; the text is white unless the layout sets android:textColor.
 */
public class AGUIRoundButton extends AppCompatButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final GradientDrawable mRoundBackground = new GradientDrawable();

    public AGUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public AGUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        int fillColor = background instanceof ColorDrawable
                ? ((ColorDrawable) background).getColor()
                : getResources().getColor(R.color.colorPrimary);
        mRoundBackground.setColor(fillColor);
        setBackground(mRoundBackground);
        // A backgroundTint from the theme's button style would repaint the fill; drop it.
        ViewCompat.setBackgroundTintList(this, null);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    /**
     * The corner radius follows the height, so the ends stay half circles at any size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundBackground.setCornerRadius(h / 2f);
    }
}
