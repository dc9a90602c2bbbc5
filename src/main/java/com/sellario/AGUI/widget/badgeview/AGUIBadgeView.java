package com.sellario.AGUI.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellario.AGUI.R;
import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 徽标：在目标视图的一角画一个红底白字的数字或红点。
 * bindTarget wraps the target in a FrameLayout together with this view, so the badge is drawn over
 * the target's bounds. A number of 0 hides the badge, numbers above 99 show "99+", and an empty
 * text shows a plain dot.
 */
public class AGUIBadgeView extends View {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mContainerRect = new Rect();
    private final Rect mBadgeBounds = new Rect();
    private final RectF mBadgeRect = new RectF();

    /**
     * null while hidden.
     */
    private String mBadgeText;
    private int mBadgeGravity = Gravity.TOP | Gravity.END;
    private float mBadgePadding;
    private float mGravityOffsetX;
    private float mGravityOffsetY;
    private final float mDotRadius;

    public AGUIBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(getResources().getColor(R.color.red));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ScreenHelper.sp2px(context, 11));
        mBadgePadding = ScreenHelper.dp2px(context, 4);
        mGravityOffsetX = ScreenHelper.dp2px(context, 1);
        mGravityOffsetY = ScreenHelper.dp2px(context, 1);
        mDotRadius = ScreenHelper.dp2px(context, 4);
    }

    /**
     * Puts a FrameLayout in the target's place in its parent, with the target's layout params,
     * and adds the target and this badge to it, both filling it.
     */
    public AGUIBadgeView bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);

            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * @param badgeNumber 0 隐藏徽标，大于 99 显示 "99+"
     */
    public AGUIBadgeView setBadgeNumber(int badgeNumber) {
        if (badgeNumber == 0) {
            return setBadgeText(null);
        }
        return setBadgeText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
    }

    /**
     * @param badgeText null 隐藏徽标，"" 显示红点
     */
    public AGUIBadgeView setBadgeText(String badgeText) {
        // A new badge cancels a running hide animation.
        animate().cancel();
        setAlpha(1f);
        mBadgeText = badgeText;
        invalidate();
        return this;
    }

    /**
     * @param gravity Gravity 常量组合，如 Gravity.TOP | Gravity.END
     */
    public AGUIBadgeView setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    public AGUIBadgeView setBadgeTextSize(float size, boolean isSp) {
        mTextPaint.setTextSize(isSp ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    public AGUIBadgeView setBadgePadding(float padding, boolean isDp) {
        mBadgePadding = isDp ? dpToPx(padding) : padding;
        invalidate();
        return this;
    }

    /**
     * Moves the badge away from the edges its gravity names, e.g. left and down for TOP|END.
     */
    public AGUIBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        mGravityOffsetX = isDp ? dpToPx(offsetX) : offsetX;
        mGravityOffsetY = isDp ? dpToPx(offsetY) : offsetY;
        invalidate();
        return this;
    }

    /**
     * @param animate true 时淡出后再隐藏
     */
    public void hide(boolean animate) {
        if (animate && mBadgeText != null) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBadgeText = null;
                    setAlpha(1f);
                    invalidate();
                }
            });
        } else {
            setBadgeText(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeText == null) {
            return;
        }
        int badgeWidth;
        int badgeHeight;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        if (mBadgeText.isEmpty()) {
            badgeWidth = badgeHeight = (int) (mDotRadius * 2);
        } else {
            float textHeight = fm.descent - fm.ascent;
            badgeHeight = (int) (textHeight + mBadgePadding);
            // At least as wide as high, so one digit sits in a circle.
            badgeWidth = (int) Math.max(badgeHeight, mTextPaint.measureText(mBadgeText) + mBadgePadding * 2);
        }
        mContainerRect.set(0, 0, getWidth(), getHeight());
        Gravity.apply(mBadgeGravity, badgeWidth, badgeHeight, mContainerRect,
                (int) mGravityOffsetX, (int) mGravityOffsetY, mBadgeBounds, getLayoutDirection());
        mBadgeRect.set(mBadgeBounds);
        float radius = badgeHeight / 2f;
        canvas.drawRoundRect(mBadgeRect, radius, radius, mBadgePaint);
        if (!mBadgeText.isEmpty()) {
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
