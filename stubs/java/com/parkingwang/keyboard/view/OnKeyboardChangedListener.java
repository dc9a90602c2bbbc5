// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard.view;

import com.parkingwang.keyboard.engine.KeyboardEntry;

/**
 * Told about every key the user taps on a KeyboardView, and about layout changes.
 */
public interface OnKeyboardChangedListener {

    /**
     * A character key was tapped; text is the character.
     */
    void onTextKey(String text);

    void onDeleteKey();

    void onConfirmKey();

    /**
     * The keyboard now shows another set of keys.
     */
    void onKeyboardChanged(KeyboardEntry entry);
}
