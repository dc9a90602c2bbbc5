package com.sellario.AGUI.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.sellario.AGUI.R;
import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 标题栏：居中的标题，左侧可加返回按钮，右侧可加图片按钮。
 * The bar is 48dp high on the colorPrimary background, with white title and icons.
 */
public class CustomTitleBar extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;

    private final TextView mTitleView;
    /**
     * The id of the right-most button added so far; the next right button is placed left of it.
     */
    private int mLastRightViewId = View.NO_ID;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is as high as the bar, which gives the bar its height under wrap_content. Side
        // margins keep it clear of the buttons.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                ScreenHelper.dp2px(context, BAR_HEIGHT_DP));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.leftMargin = ScreenHelper.dp2px(context, BAR_HEIGHT_DP);
        lp.rightMargin = ScreenHelper.dp2px(context, BAR_HEIGHT_DP);
        addView(mTitleView, lp);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * 添加左侧返回按钮
     *
     * @return 返回按钮，id 为 R.id.titlebar_item_left_back，点击事件由调用方设置
     */
    public View addLeftBackImageButton() {
        // AppCompat's own back arrow, tinted white to match the title.
        Drawable back = AppCompatResources.getDrawable(getContext(),
                androidx.appcompat.R.drawable.abc_ic_ab_back_material).mutate();
        back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        ImageButton backButton = createImageButton(back, R.id.titlebar_item_left_back);
        LayoutParams lp = createButtonLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(backButton, lp);
        return backButton;
    }

    /**
     * 添加右侧图片按钮，多个按钮从右向左排列；图片按原样显示
     *
     * @param drawableResId 图片资源
     * @param viewId        按钮的 id，点击时可据此区分
     * @return 新加的按钮
     */
    public View addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = createImageButton(
                AppCompatResources.getDrawable(getContext(), drawableResId), viewId);
        LayoutParams lp = createButtonLayoutParams();
        if (mLastRightViewId == View.NO_ID) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(RelativeLayout.LEFT_OF, mLastRightViewId);
        }
        mLastRightViewId = viewId;
        addView(button, lp);
        return button;
    }

    private ImageButton createImageButton(Drawable drawable, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
        int padding = ScreenHelper.dp2px(getContext(), 12);
        button.setPadding(padding, padding, padding, padding);
        button.setImageDrawable(drawable);
        return button;
    }

    private LayoutParams createButtonLayoutParams() {
        int size = ScreenHelper.dp2px(getContext(), BAR_HEIGHT_DP);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }
}
