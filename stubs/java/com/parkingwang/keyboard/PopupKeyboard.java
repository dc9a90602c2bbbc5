// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * A plate keyboard that is shown at the bottom of an activity's content and types into an
 * InputView.
 */
public class PopupKeyboard {

    private final KeyboardEngine keyboardEngine;
    private final KeyboardView keyboardView;

    public PopupKeyboard(Context context) {
        keyboardEngine = new KeyboardEngine();
        keyboardView = new KeyboardView(context);
    }

    /**
     * Connects the keyboard to inputView; tapping a box of inputView opens the keyboard in
     * activity.
     */
    public void attach(InputView inputView, final Activity activity) {
        keyboardView.bindInputView(inputView, keyboardEngine);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(activity);
            }
        });
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Puts the keyboard over the bottom of the activity's window; nothing happens if it is shown
     * already. It sits in the decor view, so a later setContentView does not remove it.
     */
    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (keyboardView.getParent() == decor) {
            return;
        }
        if (keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
        decor.addView(keyboardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismiss(Activity activity) {
        if (keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
    }
}
