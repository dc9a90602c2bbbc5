package com.sellario.AGUI.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A CheckBox whose check state can be set with or without the check-mark animation.
 */
public class AGUICheckBox extends AppCompatCheckBox {

    public AGUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap does not flip the state by itself: the owner's click listener sets it (the input
     * dialog does), so one tap flips it once.
     */
    @Override
    public void toggle() {
    }

    /**
     * @param checked 是否选中
     * @param animate false 时直接跳到新状态的图标，不播放动画
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
