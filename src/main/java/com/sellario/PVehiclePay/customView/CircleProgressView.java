/*
 * Draws a circular progress indicator: a light grey full ring, a primary-colour arc over it in
 * proportion to the progress, and the percentage text centred inside. setCurrentProgress clamps
 * the value and invalidates, which leads to onDraw. onMeasure asks for a square of the default
 * size unless the parent fixes the size. onDraw fits the ring into the padded area, so padding
 * shrinks the ring rather than clipping it.
 */
package com.sellario.PVehiclePay.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sellario.PVehiclePay.R;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), with the percentage in
 * its middle. Without a fixed size it is 80dp across.
 */
public class CircleProgressView extends View {

    private static final int DEFAULT_SIZE_DP = 80;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are in dp, scaled by density, so the ring is equally thick on every
        // screen; the text size uses scaledDensity, so it also follows the user's font-size
        // setting.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the progress (kept within 0 to 100) and redraws.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts 80dp to pixels, rounded: at density 2.75 it gives 220. resolveSize keeps the
        // exact size of an EXACTLY spec, caps the result at the spec size for AT_MOST, and uses
        // 220 for UNSPECIFIED.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // One stroke width is taken off so that half a stroke fits on each side of the oval:
        // 220x220 with no padding and a 16.5px stroke gives a diameter of 203.5.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // When the padding leaves no room the view draws nothing, which also avoids an inverted
        // oval.
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is twelve o'clock, and the sweep is clockwise: progress 25 gives 90 degrees,
        // so the arc ends at three o'clock.
        canvas.drawArc(oval, -90, 360f * currentProgress / 100, false, progressPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so subtracting half of (ascent + descent) moves the baseline
        // down until the glyphs sit centred on cy.
        canvas.drawText(currentProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
