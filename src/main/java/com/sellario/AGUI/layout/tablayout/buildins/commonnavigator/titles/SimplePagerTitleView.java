/*
 * Shows one pager title as single-line, centred text with 10dp side padding that is cut off with
 * an ellipsis when too long. onSelected and onDeselected switch the text between the two colours
 * stored by the setters. The drag callbacks do nothing here; subclasses override them and read the
 * protected colour fields. The content getters report the text's box centred in the view, and they
 * clamp its width so it matches what the ellipsis leaves visible.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerTitleView;
import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 带文本的指示器标题：选中时用选中颜色，否则用普通颜色。
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Both colours start as int 0, which is fully transparent, so set them before the first
     * selection callback.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        // Passing null attributes means no XML attributes are applied; the look is set in code
        // below.
        super(context, null);
        setGravity(Gravity.CENTER);
        // At density 2.0 this is 20px on each side, and getTextWidth subtracts both paddings.
        int padding = ScreenHelper.dp2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * A plain title changes colour only on selection, not while the pages are dragged.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }

    /**
     * The text is centred, so its bounds are the text size around the view's centre.
     */
    @Override
    public int getContentLeft() {
        return getWidth() / 2 - getTextWidth() / 2;
    }

    @Override
    public int getContentTop() {
        // For example, a height of 100 and a text height of 40 give a top of 30 and, below, a
        // bottom of 70.
        return getHeight() / 2 - getTextHeight() / 2;
    }

    @Override
    public int getContentRight() {
        return getWidth() / 2 + getTextWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        return getHeight() / 2 + getTextHeight() / 2;
    }

    private int getTextWidth() {
        // Never wider than the room between the paddings, where a long text is cut off.
        int textWidth = (int) getPaint().measureText(getText().toString());
        // For example, a measured text of 300px in a 200px view with 20px paddings gives min(300,
        // 160) = 160.
        return Math.min(textWidth, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int getTextHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Ascent is negative, so ascent -30 and descent 8 give a height of 38.
        return (int) (metrics.descent - metrics.ascent);
    }

    /**
     * Does not repaint; the colour appears at the next selection or drag callback.
     */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
