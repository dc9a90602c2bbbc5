/*
 * Draws grouped-list decoration for a RecyclerView, where the listener gives a group name for each
 * adapter position. getItemOffsets reserves a band above each named item: a tall header band where
 * a group starts, a thin divider band elsewhere. onDraw paints into those bands, with a filled
 * rectangle and the group name at group starts and a plain divider rectangle otherwise. onDrawOver
 * then paints a header pinned at the top of the list, which shrinks as the next group's first item
 * scrolls up beneath it. The Builder supplies dp, sp and color-resource values, which are
 * converted to pixels and paints once, at construction.
 */
package com.sellario.AGUI.arch.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellario.AGUI.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItemDecoration";

    private final Context context;
    /**
     * Height in pixels of both the in-list header band and the pinned header drawn by onDrawOver.
     */
    private final int groupDividerHeight;
    private final int itemDividerHeight;
    private final int dividerPaddingLeft;
    private final int dividerPaddingRight;
    private final int topDividerColorResid;
    private final int itemDividerColorResid;
    /**
     * Kept in sp; initPaint converts it, so the text follows the user's font-scale setting.
     */
    private final int textSize;
    /**
     * Holds a color resource id, not a color value; initPaint resolves it.
     */
    private final int textColor;
    /**
     * May be null; getGroupName then returns null for every position, so no space is reserved and
     * nothing is drawn.
     */
    private final OnGroupListener listener;
    private Paint dividerPaint;
    private Paint textPaint;
    private Paint topDividerPaint;

    public DividerItemDecoration(Builder builder, OnGroupListener listener) {
        this.context = builder.mContext;
        this.listener = listener;
        // Builder values are in dp and are truncated to whole pixels here, e.g. 24dp at density
        // 2.75 gives 66px.
        this.groupDividerHeight = dp2Px(builder.groupDividerHeight);
        this.itemDividerHeight = dp2Px(builder.itemDividerHeight);
        this.dividerPaddingLeft = dp2Px(builder.dividerPaddingLeft);
        this.dividerPaddingRight = dp2Px(builder.dividerPaddingRight);
        this.topDividerColorResid = builder.topDividerColorResid;
        this.itemDividerColorResid = builder.itemDividerColorResid;
        this.textSize = builder.textSize;
        this.textColor = builder.textColorResid;
        // Must run last, because it reads the context and the resource ids assigned above.
        this.initPaint();
    }

    private void initPaint() {

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(itemDividerColorResid));
        dividerPaint.setStyle(Paint.Style.FILL);

        topDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topDividerPaint.setColor(context.getResources().getColor(topDividerColorResid));
        topDividerPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getResources().getColor(textColor));
        textPaint.setTextSize(sp2Px(textSize));
    }

    // 重写该方法，给每个Item项目设置需要的分割线，不能用于绘制分割线、绘制内容
    // 就相当于设置个上下左右padding效果一样
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This can be RecyclerView.NO_POSITION for a view that is being removed; it is passed to
        // the listener unchanged.
        int position = parent.getChildAdapterPosition(view);
        if (getGroupName(position) == null) return;

        // Group starts get the tall header band. Other items get itemDividerHeight, which defaults
        // to 0, so by default there is no gap between items of a group.
        if (position == 0 || isGroupFirst(position)) {
            outRect.top = groupDividerHeight;
        } else {
            outRect.top = itemDividerHeight;
        }
    }

    // 绘制分组标题栏和 item 之间的分割线，位于 item 的下方
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView =parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            // Items without a group name have no reserved band, so nothing is drawn for them.
            if (getGroupName(position) == null) continue;
            // getTop excludes decoration offsets, so subtracting the band height below lands
            // exactly on the space reserved by getItemOffsets.
            float top = childView.getTop();
            int left = parent.getPaddingLeft();
            // This is the padding amount, not a coordinate; the right edge is the child's width
            // minus this padding and dividerPaddingRight.
            int right = parent.getPaddingRight();

            if (isGroupFirst(position)) {
                top = top - groupDividerHeight;
                canvas.drawRect(
                        left + dividerPaddingLeft,
                        top,
                        childView.getWidth() - right - dividerPaddingRight,
                        top + groupDividerHeight,
                        topDividerPaint);

                // Centres the text vertically: the midpoint of the band minus half of (descent +
                // ascent). With top 100, height 66, ascent -40 and descent 10, the midpoint is 133
                // and the baseline is 133 + 15 = 148.
                float baseLineY = (top + top + groupDividerHeight) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                // The text starts 10dp inside the parent's left padding, independent of
                // dividerPaddingLeft.
                canvas.drawText(getGroupName(position), left + dp2Px(10), baseLineY, textPaint);
            } else {
                top = top - itemDividerHeight;
                canvas.drawRect(
                        left + dividerPaddingLeft,
                        top,
                        childView.getWidth() - right - dividerPaddingRight,
                        top + itemDividerHeight,
                        dividerPaint);
            }
        }

    }

    // 重写当前 RV 的 onDrawOver 方法就行绘制处理头顶固定的分类分割线item效果
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        int itemPosition = manager.findFirstVisibleItemPosition(); // 得到此时第一个可见 item 的 position
        // Skips the pinned header when nothing is visible (-1) or when the first visible item is
        // the adapter's last item.
        if (itemPosition < 0 || itemPosition >= parent.getAdapter().getItemCount() - 1) return;

        View topChildView = parent.getChildAt(0);
        int topChildPosition = parent.getChildAdapterPosition(topChildView);
        String groupName = getGroupName(topChildPosition);
        if (groupName == null) return;
        int left = parent.getPaddingLeft();
        int right = topChildView.getWidth() - parent.getPaddingRight();


        // Push-up effect: if the top child ends inside the header height and the next item starts
        // a new group, the header is clipped to the child's bottom. With a 66px header and a
        // bottom of 40, the rectangle spans 0..40 and the text is centred at 20.
        if (topChildView.getBottom() <= groupDividerHeight && isGroupFirst(topChildPosition + 1)) {
            canvas.drawRect(left, 0, right, topChildView.getBottom(), topDividerPaint);
            // 顶部拉动的时候 文字需要下移绘制文字
            float baseLineY = (topChildView.getBottom()) / 2.0F - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(groupName, left + dp2Px(10), baseLineY, textPaint);

        } else {

            // Otherwise a full-height header is pinned at y = 0. It covers the children because
            // onDrawOver runs after they are drawn.
            canvas.drawRect(left, 0, right, groupDividerHeight, topDividerPaint);
            float baseLineY = groupDividerHeight / 2.0F - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(groupName, left + dp2Px(10), baseLineY, textPaint);
        }

    }

    private String getGroupName(int position) {
        if (listener != null)
            return listener.getGroupName(position);
        return null;
    }

    /**
     * Position 0 always starts a group. TextUtils.equals treats two null names as equal, so
     * adjacent unnamed items share a group. Each true result notifies the listener, and this
     * method runs on every layout and draw pass, so the callback fires repeatedly for the same
     * positions.
     */
    public boolean isGroupFirst(int position) {
        boolean result = position == 0 || !TextUtils.equals(getGroupName(position - 1), getGroupName(position));

        if (result && listener != null) listener.onGroupFirstPosition(position);

        return result;
    }

    /**
     * The cast truncates toward zero, so fractional pixel values are dropped.
     */
    private int dp2Px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.context.getResources().getDisplayMetrics());
    }

    private int sp2Px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.context.getResources().getDisplayMetrics());
    }

    /**
     * Holds decoration settings as dp, sp and color resource ids. The DividerItemDecoration
     * constructor reads these fields directly, and each setter returns this so calls can be
     * chained.
     */
    public static class Builder {

        /**
         * In dp; this value sets both the in-list and pinned header heights.
         */
        private int groupDividerHeight = 24;
        private int itemDividerHeight = 0;
        private int dividerPaddingLeft = 0;
        private int dividerPaddingRight = 0;
        private int topDividerColorResid = R.color.config_color_50_blue;
        private int itemDividerColorResid = R.color.config_color_10_white;
        /**
         * In sp.
         */
        private int textSize = 16;
        private int textColorResid = R.color.white;
        private final Context mContext;

        /**
         * Instantiates a new Builder.
         *
         * @param mContext the m context
         */
        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setGroupDividerHeight(int groupDividerHeight) {
            this.groupDividerHeight = groupDividerHeight;
            return this;
        }

        public Builder setItemDividerHeight(int itemDividerHeight) {
            this.itemDividerHeight = itemDividerHeight;
            return this;
        }

        public Builder setDividerPaddingLeft(int dividerPaddingLeft) {
            this.dividerPaddingLeft = dividerPaddingLeft;
            return this;
        }

        public Builder setDividerPaddingRight(int dividerPaddingRight) {
            this.dividerPaddingRight = dividerPaddingRight;
            return this;
        }

        public Builder setTopDividerColorResid(int topDividerColorResid) {
            this.topDividerColorResid = topDividerColorResid;
            return this;
        }

        public Builder setItemDividerColorResid(int itemDividerColorResid) {
            this.itemDividerColorResid = itemDividerColorResid;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColorResid(int textColorResid) {
            this.textColorResid = textColorResid;
            return this;
        }
    }

    /**
     * getGroupName returns null to exclude a position from all decoration. onGroupFirstPosition is
     * invoked by isGroupFirst each time it finds a group start, including repeated calls for the
     * same position.
     */
    public interface OnGroupListener {

        String getGroupName(int position);

        void onGroupFirstPosition(int position);
    }
}
