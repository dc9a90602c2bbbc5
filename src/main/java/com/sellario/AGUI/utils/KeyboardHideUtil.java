package com.sellario.AGUI.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches the screen outside the input field being edited.
 */
public class KeyboardHideUtil {

    /**
     * Watches the touches that no view of the activity consumes: they reach the decor view, and
     * if an input field has the focus at that moment, the touch was outside it. Calling init again
     * for the same activity (e.g. from its fragments) replaces the listener with an equal one.
     * getDecorView only installs the decor; window features may still be requested afterwards.
     */
    public static void init(final Activity activity) {
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    if (focus instanceof EditText) {
                        hideSoftKeyboard(focus);
                    }
                }
                // Never consumes the touch, so normal handling goes on.
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前窗口中的任一视图，用于取得窗口令牌
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
