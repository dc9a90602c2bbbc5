/*
 * Draws a progress value from 0 to 100 as a ring or a rounded bar, with optional centred text. The
 * shape is fixed in the constructor from the layout tag. setProgress clamps the value and then
 * either stores it at once or runs a ValueAnimator that writes mValue and invalidates on each
 * frame. onDraw reads mValue, so both paths end there. Only one animator runs at a time: a new
 * setProgress call or detaching from the window cancels the current one. The text generator is
 * asked for its text on every draw.
 */
package com.sellario.AGUI.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sellario.AGUI.R;
import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 进度条，取值 0-100。
 * Drawn as a ring when the layout gives it android:tag="circle", as a rounded bar otherwise. The
 * text from the AGUIProgressBarTextGenerator, if one is set, is drawn in the middle.
 */
public class AGUIProgressBar extends View {

    private static final int MAX_VALUE = 100;
    private static final String TYPE_CIRCLE_TAG = "circle";

    private final boolean mIsCircle;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStrokeWidth;

    private int mValue = 0;
    private ValueAnimator mAnimator;
    private AGUIProgressBarTextGenerator mTextGenerator;

    public AGUIProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The tag is read once, here, and mIsCircle is final, so calling setTag later does not
        // change the shape. String.valueOf turns a missing tag into "null", which gives the bar.
        mIsCircle = TYPE_CIRCLE_TAG.equals(String.valueOf(getTag()));
        mStrokeWidth = ScreenHelper.dp2px(context, 4);

        mBackgroundPaint.setColor(Color.parseColor("#C8C8C8"));
        mProgressPaint.setColor(getResources().getColor(R.color.colorPrimary));
        if (mIsCircle) {
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setStrokeWidth(mStrokeWidth);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(mStrokeWidth);
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
            mTextPaint.setColor(Color.parseColor("#333333"));
        } else {
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mProgressPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(Color.WHITE);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ScreenHelper.sp2px(context, 12));
    }

    /**
     * @param value   进度值，超出 0-100 时取边界值
     * @param animate true 时从当前值平滑过渡到新值
     */
    public void setProgress(int value, boolean animate) {
        // Out-of-range input is clamped, for example 150 becomes 100 and -5 becomes 0.
        final int target = Math.max(0, Math.min(MAX_VALUE, value));
        // Cancelling stops an older animation from writing mValue after the new target is set. The
        // value it had already reached stays and becomes the start of the next animation.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // An equal target would give an animation of zero length, so it is simply redrawn.
        if (!animate || target == mValue) {
            mValue = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mValue, target);
        // About 10 ms per step, so a full sweep takes one second.
        mAnimator.setDuration(Math.abs(target - mValue) * 10L);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes getAnimatedValue return an Integer, so the cast is needed.
                mValue = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setAGUIProgressBarTextGenerator(AGUIProgressBarTextGenerator textGenerator) {
        mTextGenerator = textGenerator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Before layout, or when padding takes up the whole view, there is no room, so nothing is
        // drawn.
        if (right <= left || bottom <= top) {
            return;
        }
        if (mIsCircle) {
            // The ring is centred and fits the smaller side, inset by half the stroke.
            float size = Math.min(right - left, bottom - top) - mStrokeWidth;
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            mRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
            canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
            // The sweep starts at -90 degrees, the top, and runs clockwise. For example, a value
            // of 25 sweeps 360 * 25 / 100 = 90 degrees.
            canvas.drawArc(mRect, -90, 360f * mValue / MAX_VALUE, false, mProgressPaint);
        } else {
            // A radius of half the height makes both ends of the bar semicircles.
            float radius = (bottom - top) / 2f;
            mRect.set(left, top, right, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
            // A value of 0 draws no fill at all; otherwise the minimum-width rule below would show
            // a round stub. For example, with width 200, height 20 and value 5, the fill works out
            // to 10, and the max raises it to 20.
            if (mValue > 0) {
                // The filled part is never narrower than the bar is high, so its ends stay round.
                float width = Math.max(bottom - top, (right - left) * mValue / MAX_VALUE);
                mRect.set(left, top, left + width, bottom);
                canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
            }
        }
        if (mTextGenerator != null) {
            String text = mTextGenerator.generateText(this, mValue, MAX_VALUE);
            if (text != null) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Ascent is negative and descent positive, so subtracting their mean from the
                // centre places the baseline so that the glyphs sit vertically centred.
                float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text, (left + right) / 2f, baseline, mTextPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cancelled animator leaves mValue at whatever value it last wrote.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 生成进度条中间显示的文字
     */
    public interface AGUIProgressBarTextGenerator {
        /**
         * Called from onDraw on every frame with the current value and a max of 100. Returning
         * null draws no text.
         */
        String generateText(AGUIProgressBar progressBar, int value, int maxValue);
    }
}
