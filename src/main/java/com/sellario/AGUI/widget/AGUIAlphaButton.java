/*
 * A button that passes press and enable changes, plus the two alpha switches, to a lazily made
 * UIAlphaViewHelper bound to this view. Each state setter updates the view through the superclass
 * first, then informs the helper.
 */
package com.sellario.AGUI.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sellario.AGUI.utils.UIAlphaViewHelper;

public class AGUIAlphaButton extends AppCompatButton implements AGUIAlphaViewInf {

    private UIAlphaViewHelper mAlphaViewHelper;

    public AGUIAlphaButton(Context context) {
        super(context);
    }

    public AGUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AGUIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Made on first use rather than in a constructor. If a setter runs from the superclass
     * constructor, the helper is created then and kept, because the field has no initializer.
     */
    private UIAlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new UIAlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }
}
