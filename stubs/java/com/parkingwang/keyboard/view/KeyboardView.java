// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.engine.KeyboardEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The plate keyboard: rows of character keys for the selected field of an InputView, then a
 * delete and a confirm key. Tapping a key types into the InputView and tells the listeners.
 */
public class KeyboardView extends LinearLayout {

    private static final int KEYS_PER_ROW = 10;

    private final List<OnKeyboardChangedListener> listeners = new ArrayList<>();
    private InputView inputView;
    private KeyboardEngine engine;
    private List<String> shownKeys;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        int padding = dp(3);
        setPadding(padding, padding, padding, padding);
        // Taps between the keys must not reach the views under the keyboard.
        setClickable(true);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Types into inputView from now on, with the keys engine gives for its selected field.
     */
    public void bindInputView(InputView inputView, KeyboardEngine engine) {
        this.inputView = inputView;
        this.engine = engine;
        inputView.setOnFieldChanged(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
        update();
    }

    /**
     * Shows the keys for the selected field; a new set of keys is reported to the listeners.
     */
    void update() {
        KeyboardEntry entry = engine.update(inputView.getSelectedIndex());
        if (entry.keys == shownKeys) {
            return;
        }
        shownKeys = entry.keys;
        removeAllViews();
        for (int start = 0; start < shownKeys.size(); start += KEYS_PER_ROW) {
            LinearLayout row = newRow();
            for (int i = start; i < start + KEYS_PER_ROW; i++) {
                if (i < shownKeys.size()) {
                    final String text = shownKeys.get(i);
                    addKey(row, text, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputView.typeKey(text);
                            for (OnKeyboardChangedListener listener : new ArrayList<>(listeners)) {
                                listener.onTextKey(text);
                            }
                        }
                    });
                } else {
                    // Empty places keep the keys of a short last row as wide as the others.
                    View space = new View(getContext());
                    row.addView(space, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        }
        LinearLayout row = newRow();
        addKey(row, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.deleteKey();
                for (OnKeyboardChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onDeleteKey();
                }
            }
        });
        addKey(row, "确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnKeyboardChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onConfirmKey();
                }
            }
        });
        for (OnKeyboardChangedListener listener : new ArrayList<>(listeners)) {
            listener.onKeyboardChanged(entry);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private void addKey(LinearLayout row, String text, OnClickListener onClick) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        key.setBackground(background);
        key.setOnClickListener(onClick);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        int margin = dp(2);
        params.setMargins(margin, margin, margin, margin);
        row.addView(key, params);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
