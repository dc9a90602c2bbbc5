/*
 * Draws one rounded rect along the bottom edge. Its ends are computed in onPageScrolled from the
 * rects given by onPositionDataProvide, between the current title and the next one. The mode picks
 * which rects and widths set the ends. If colors are set, the paint colour is blended between the
 * two pages' colours. Nothing is drawn until the first onPageScrolled with position data.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerIndicator;
import com.sellario.AGUI.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直线指示器：画在底部的一条圆角线，随页面滑动移到下一个标题下。
 * The left end moves by the start interpolator and the right end by the end interpolator, so the
 * line stretches and shrinks on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 直线宽度 == title宽度 */
    private static final int MODE_MATCH_EDGE = 0;
    /** 直线宽度 == title内容宽度 */
    private static final int MODE_WRAP_CONTENT = 1;
    /** 直线宽度 == mLineWidth */
    private static final int MODE_EXACTLY = 2;

    /**
     * Any mode other than 1 or 2 behaves like MODE_MATCH_EDGE in lineLeft and lineRight.
     */
    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private List<Rect> mTitleRects = new ArrayList<>();
    private List<Rect> mContentRects = new ArrayList<>();
    /**
     * While null, the paint keeps its default colour, which is black.
     */
    private List<Integer> mColors;

    /**
     * Empty until onPageScrolled fills it, so the first onDraw draws nothing.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults are a 3dp line height and a 10dp width for MODE_EXACTLY.
        mLineHeight = ScreenHelper.dp2px(context, 3);
        mLineWidth = ScreenHelper.dp2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleRects.isEmpty()) {
            return;
        }
        // Past the last title the line stays under the last one.
        int current = Math.min(Math.max(position, 0), mTitleRects.size() - 1);
        // With 3 titles and position 2, current and next are both 2, so the line stays under the
        // last title whatever the offset.
        int next = Math.min(current + 1, mTitleRects.size() - 1);

        if (mColors != null && !mColors.isEmpty()) {
            // Colours repeat by page; with 2 colours, page 3 uses colour index 1.
            int currentColor = mColors.get(Math.abs(current) % mColors.size());
            int nextColor = mColors.get(Math.abs(next) % mColors.size());
            // Offset 0.5 gives the colour halfway between the two pages' colours.
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }

        float leftX = lineLeft(current);
        float rightX = lineRight(current);
        float nextLeftX = lineLeft(next);
        float nextRightX = lineRight(next);

        // With linear interpolators, left going from 0 to 120 at offset 0.25 gives 30; a faster
        // end interpolator makes the line stretch before the left end catches up.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // getHeight is read on each call, so the line always sits on the bottom edge; a new line
        // height is used from the next scroll event.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();

        invalidate();
    }

    private float lineLeft(int index) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return mContentRects.get(index).left;
            case MODE_EXACTLY:
                // For example, a title centred at 60 with a 30px line width gives a line from 45
                // to 75.
                return mTitleRects.get(index).exactCenterX() - mLineWidth / 2;
            default:
                return mTitleRects.get(index).left;
        }
    }

    private float lineRight(int index) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return mContentRects.get(index).right;
            case MODE_EXACTLY:
                return mTitleRects.get(index).exactCenterX() + mLineWidth / 2;
            default:
                return mTitleRects.get(index).right;
        }
    }

    /**
     * The line follows onPageScrolled alone, which also comes for a selected page.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects) {
        // The lists are kept by reference; CommonNavigator clears and refills the same lists on
        // every layout, so later layouts are seen here.
        mTitleRects = titleRects;
        mContentRects = contentRects;
    }

    /**
     * @param mode 0 与标题同宽，1 与标题内容同宽，2 使用 setLineWidth 的宽度
     */
    public void setMode(int mode) {
        // Like the other setters, this is first used by the next onPageScrolled, because nothing
        // here redraws.
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * 直线宽度，仅在 MODE_EXACTLY 下使用
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /**
     * 线的颜色；有多种颜色时按页依次使用，滑动时渐变
     */
    public void setColors(Integer... colors) {
        // The list is backed by the varargs array; calling with no colours leaves the list empty,
        // and the paint colour is then left unchanged.
        mColors = Arrays.asList(colors);
    }
}
