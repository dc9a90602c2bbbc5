/*
 * Draws a circular download indicator: a grey ring, a coloured arc that sweeps clockwise from the
 * top in proportion to the inherited progress value, and a centre icon chosen by the current
 * status. Colours, stroke widths and radius come from XML attributes, each with a fallback. The
 * measure pass sizes the view from the radius and the wider stroke, and drawing uses that same
 * geometry. A single Paint is shared by every shape, and each branch sets style, colour and width
 * before it draws.
 */
package com.sellario.AGUI.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sellario.AGUI.R;

public class AGUIDownloadProgressBar extends ProgressBar {
    private final int mDefaultColor;
    private final int mReachedColor;
    private final float mDefaultHeight;
    private final float mReachedHeight;

    private final float mRadius;

    private Paint mPaint;

    /**
     * A new view starts in Pause, so the triangle is drawn until setStatus changes it.
     */
    private Status mStatus = Status.Pause;

    public enum Status {
        Pause,
        Loading
    }

    public AGUIDownloadProgressBar(Context context) {
        this(context, null);
    }

    public AGUIDownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGUIDownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AGUIDownloadProgressBar);
        mDefaultColor = ta.getColor(R.styleable.AGUIDownloadProgressBar_defaultColor, Color.parseColor("#D8D8D8"));
        mReachedColor = ta.getColor(R.styleable.AGUIDownloadProgressBar_reachedColor, Color.parseColor("#1296DB"));
        mDefaultHeight = ta.getDimension(R.styleable.AGUIDownloadProgressBar_defaultHeight, dp2px(context, 2.5f));
        mReachedHeight = ta.getDimension(R.styleable.AGUIDownloadProgressBar_reachedHeight, dp2px(context, 2.5f));
        mRadius = ta.getDimension(R.styleable.AGUIDownloadProgressBar_radius, dp2px(context, 17));
        // The fields are final, so all five must be read here before the array is recycled.
        ta.recycle();
        setPaint();
    }

    private void setPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        //取两种描边宽度中较大者，作为圆外的额外空间
        float maxHeight = Math.max(mReachedHeight, mDefaultHeight);
        // A non-exact dimension is forced to padding plus diameter plus the wider stroke. With
        // radius 17dp and strokes 2.5dp at density 2, dp2px gives 34.5 and 5.5, so 2*34.5+5.5 =
        // 74.5, which truncates to 74 before padding is added.
        if (h != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + maxHeight), MeasureSpec.EXACTLY);
        }
        if (w != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getPaddingLeft() + getPaddingRight() + 2 * mRadius + maxHeight), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // All shapes use coordinates relative to the padded origin, inset by half the wider stroke.
        // The matching restore undoes this shift.
        float halfStroke = Math.max(mReachedHeight, mDefaultHeight) / 2;
        canvas.translate(getPaddingStart() + halfStroke, getPaddingTop() + halfStroke);
        // Loading draws two vertical bars in the centre, and Pause draws a filled triangle; both
        // draw the same ring and arc first.
        if (mStatus == Status.Loading) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mDefaultColor);
            mPaint.setStrokeWidth(mDefaultHeight);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mReachedHeight);
            // The sweep is progress/max*360 degrees, starting at -90 so it begins at twelve
            // o'clock. For example, progress 25 of max 100 gives 90 degrees.
            canvas.drawArc(new RectF(0, 0, 2 * mRadius, 2 * mRadius), -90f, 1f * getProgress() / getMax() * 360, false, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp2px(getContext(), 2.5f));
            mPaint.setColor(mReachedColor);
            // The bars sit at x = 0.8r and 1.2r and run from y = 0.75r to 1.25r. Their width is a
            // fixed 2.5dp, not either configured stroke.
            canvas.drawLine(mRadius * 4 / 5, mRadius * 3 / 4, mRadius * 4 / 5, mRadius * 2 - mRadius * 3 / 4, mPaint);
            canvas.drawLine(mRadius * 2 - mRadius * 4 / 5, mRadius * 3 / 4, mRadius * 2 - mRadius * 4 / 5, mRadius * 2 - mRadius * 3 / 4, mPaint);
        } else if (mStatus == Status.Pause) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mDefaultColor);
            mPaint.setStrokeWidth(mDefaultHeight);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mReachedHeight);
            canvas.drawArc(new RectF(0, 0, 2 * mRadius, 2 * mRadius), -90f, 1f * getProgress() / getMax() * 360, false, mPaint);
            Path path = new Path();
            // The vertical side spans r, from 0.5r to 1.5r, and the tip lies √3/2·r to the right,
            // so the triangle is equilateral. It starts centred, then moves 20% right. For r=100,
            // x1 = (200-86.6)/2 = 56.7, becomes 68.0, and x2 = 154.6.
            float x1 = (float) ((2 * mRadius - Math.sqrt(3) / 2 * mRadius) / 2);
            x1 += 0.2 * x1;
            float x2 = (float) (x1 + Math.sqrt(3) / 2 * mRadius);
            float y1 = mRadius - mRadius / 2;
            float y2 = mRadius + mRadius / 2;
            float y3 = mRadius;
            path.moveTo(x1, y1);
            path.lineTo(x1, y2);
            path.lineTo(x2, y3);
            path.lineTo(x1, y1);
            // FILL remains set on the shared paint afterwards, which is why both branches set
            // STROKE again before the ring.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mReachedColor);
            canvas.drawPath(path, mPaint);
        }
        canvas.restore();
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        // Setting the current status again returns without a redraw.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        this.invalidate();
    }

    float dp2px(Context context, float dpVal) {
        float density = context.getResources().getDisplayMetrics().density;
        // The result keeps the added half pixel as a float. For example, 2.5dp at density 2
        // returns 5.5.
        return dpVal * density + 0.5f;
    }
}
