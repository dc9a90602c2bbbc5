package com.sellario.AGUI.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Sets up the PopupWindow it belongs to from the PopupParams that AGUIPopupWindow.Builder
 * collected: content view, size, outside touch, background dim and animation.
 */
class PopupController {
    private final Context context;
    /**
     * The window this controller sets up; AGUIPopupWindow casts it back to itself.
     */
    PopupWindow popupWindow;
    /**
     * The popup's content, inflated from a layout id or given as a view.
     */
    View mPopupView;

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    private void setView(int layoutResId) {
        mPopupView = LayoutInflater.from(context).inflate(layoutResId, null);
        popupWindow.setContentView(mPopupView);
    }

    private void setView(View view) {
        mPopupView = view;
        popupWindow.setContentView(mPopupView);
    }

    /**
     * A width or height of 0 means not set: the popup then wraps its content both ways.
     */
    private void setWidthAndHeight(int width, int height) {
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    /**
     * 设置背景灰色程度
     *
     * @param level 0.0f-1.0f，作用于所在 Activity 窗口的透明度，1.0f 为不变暗
     */
    void setBackGroundLevel(float level) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = level;
            window.setAttributes(params);
        }
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * A touchable outside also makes the popup focusable, so a touch outside or the back key
     * closes it. The transparent background is what lets a popup react to outside touches.
     */
    private void setOutsideTouchable(boolean touchable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setFocusable(touchable);
    }

    static class PopupParams {
        int layoutResId;
        Context mContext;
        int mWidth, mHeight;
        boolean isShowBg, isShowAnim;
        float bg_level;
        int animationStyle;
        View mView;
        boolean isTouchable = true;

        PopupParams(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * A given view wins over a layout id; with neither there is nothing to show.
         */
        void apply(PopupController controller) {
            if (null != mView) {
                controller.setView(mView);
            } else if (layoutResId != 0) {
                controller.setView(layoutResId);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.setWidthAndHeight(mWidth, mHeight);
            controller.setOutsideTouchable(isTouchable);

            if (isShowBg) {
                controller.setBackGroundLevel(bg_level);
            }
            if (isShowAnim) {
                controller.setAnimationStyle(animationStyle);
            }
        }
    }
}
