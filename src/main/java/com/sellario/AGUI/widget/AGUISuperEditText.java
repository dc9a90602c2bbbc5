package com.sellario.AGUI.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input field of the AGUI input dialog; it behaves as a plain AppCompat EditText.
 */
public class AGUISuperEditText extends AppCompatEditText {

    public AGUISuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
