/*
 * Draws repeated, rotated text over an activity by adding a full-size FrameLayout into the
 * activity's content view, with a custom Drawable as its background. The setters only store
 * settings, and show copies them into a new drawable. Later setter calls therefore do not change
 * an overlay already shown until show runs again. The layout field holds the single current
 * overlay, which show replaces and clearWaterMark removes.
 */
package com.sellario.AGUI.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellario.AGUI.R;

public class Watermark {

    private String mText;
    private int mTextColor;
    private float mTextSize;
    private float mRotation;

    /**
     * The overlay currently attached, or null before show and after clearWaterMark.
     */
    private FrameLayout layout;

    /**
     * The defaults are empty text (which draws nothing), white, size 17 and a rotation of -25
     * degrees.
     */
    public Watermark() {
        mText = "";
        mTextColor = Color.WHITE;
        mTextSize = 17;
        mRotation = -25;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public String getText() {
        return mText;
    }

    public void show(Activity activity) {
        show(activity, mText);
    }

    public void show(Activity activity, String text) {
        // White acts as the unset marker: it is replaced by the waterTextColor resource, and the
        // replacement is stored back into mTextColor for later calls.
        if (mTextColor == Color.WHITE) {
            mTextColor = activity.getResources().getColor(R.color.waterTextColor);
        }

        WatermarkDrawable drawable = new WatermarkDrawable(activity);
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
        // Each call replaces the earlier overlay, so clearWaterMark removes the only one shown.
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        content.addView(layout);
    }

    /**
     * Finds the content view of the activity passed in, so it should be the one the overlay was
     * shown in. Does nothing when no overlay exists.
     */
    public void clearWaterMark(Activity activity) {
        if (layout != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.removeView(layout);
            layout = null;
        }
    }

    private static class WatermarkDrawable extends Drawable {

        private final Activity mActivity;

        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        private final Paint mPaint = new Paint();

        private WatermarkDrawable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void draw(Canvas canvas) {
            // The diagonal wh serves as the row range so the rotated text still reaches the
            // corners; for 300 by 400 bounds, wh is 500.
            int bWidth = getBounds().right;
            int bHeight = getBounds().bottom;
            int wh = (int) Math.sqrt(bWidth * bWidth + bHeight * bHeight);
            mPaint.setColor(mTextColor);
            // The size is truncated to int before ScreenHelper.sp2px, so 17.5 is used as 17.
            mPaint.setTextSize(ScreenHelper.sp2px(mActivity.getApplicationContext(), (int)mTextSize));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);
            // Nothing to tile; the loops below would never advance
            if (textWidth <= 0 || wh / 10 <= 0) {
                return;
            }
            int i = 0;
            canvas.drawColor(Color.TRANSPARENT);
            canvas.rotate(mRotation);
            // Tile the text diagonally, shifting every other row by one text width
            for (int y = wh / 10; y <= wh; y += wh / 10) {
                float fromX = -bWidth + (i++ % 2) * textWidth;
                while (fromX < bWidth) {
                    canvas.drawText(mText, fromX, y, mPaint);
                    fromX += 2 * textWidth;
                }
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
