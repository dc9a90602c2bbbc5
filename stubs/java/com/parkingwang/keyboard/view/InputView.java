// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a plate number one character per box: seven boxes and an eighth for new-energy plates.
 * One box is selected; a KeyboardView types into it. Tapping a box selects it.
 */
public class InputView extends LinearLayout {

    private static final int FIELD_COUNT = 8;
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int SELECTED_COLOR = Color.parseColor("#418AF9");

    private final TextView[] fields = new TextView[FIELD_COUNT];
    private final String[] chars = new String[FIELD_COUNT];
    private int selectedIndex;
    private Runnable onFieldChanged;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (44 * density);
        int margin = (int) (2 * density);
        for (int i = 0; i < FIELD_COUNT; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(field, params);
            final int index = i;
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectField(index);
                    performClick();
                }
            });
            fields[i] = field;
            chars[i] = "";
        }
        showFields();
    }

    /**
     * Shows the given number (at most eight characters are kept) and selects the box after its
     * last character, or the last box when all are filled.
     */
    public void updateNumber(String number) {
        String text = number == null ? "" : number;
        for (int i = 0; i < FIELD_COUNT; i++) {
            chars[i] = i < text.length() ? String.valueOf(text.charAt(i)) : "";
        }
        selectField(Math.min(text.length(), FIELD_COUNT - 1));
    }

    /**
     * Selects the first box, the province field.
     */
    public void performFirstFieldView() {
        selectField(0);
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Puts text into the selected box and moves on to the next one; the last box is overwritten.
     */
    void typeKey(String text) {
        chars[selectedIndex] = text;
        selectField(Math.min(selectedIndex + 1, FIELD_COUNT - 1));
    }

    /**
     * Clears the selected box, or, if it is empty, the one before it, which is then selected.
     */
    void deleteKey() {
        if (chars[selectedIndex].length() == 0 && selectedIndex > 0) {
            selectedIndex--;
        }
        chars[selectedIndex] = "";
        selectField(selectedIndex);
    }

    /**
     * Run after every change of the text or the selected box.
     */
    void setOnFieldChanged(Runnable onFieldChanged) {
        this.onFieldChanged = onFieldChanged;
    }

    private void selectField(int index) {
        selectedIndex = index;
        showFields();
        if (onFieldChanged != null) {
            onFieldChanged.run();
        }
    }

    private void showFields() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FIELD_COUNT; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(4 * density);
            border.setStroke((int) Math.max(1, density), i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
            fields[i].setBackground(border);
            fields[i].setText(chars[i]);
        }
    }
}
