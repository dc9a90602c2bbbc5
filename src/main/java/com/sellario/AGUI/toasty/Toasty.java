package com.sellario.AGUI.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * Makes toasts whose text sits on a rounded patch coloured by kind: normal, info, success,
 * warning or error. Each method returns the toast unshown; the caller calls show().
 */
public class Toasty {

    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int ERROR_COLOR = Color.parseColor("#D50000");

    /**
     * When false, making a new toast cancels the one made before, so toasts never wait in line.
     */
    private static boolean allowQueue = true;
    private static Toast lastToast = null;

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, NORMAL_COLOR, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, INFO_COLOR, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, SUCCESS_COLOR, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, WARNING_COLOR, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, ERROR_COLOR, duration);
    }

    /**
     * Starts from makeText, so the toast keeps its text for the system and for tests, and then
     * replaces the look with a white text on a rounded patch of the given colour.
     */
    private static Toast custom(Context context, CharSequence message, int tintColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);

        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(ScreenHelper.dp2px(context, 24));

        TextView textView = new TextView(context);
        int horizontal = ScreenHelper.dp2px(context, 24);
        int vertical = ScreenHelper.dp2px(context, 12);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setBackground(background);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setText(message);
        toast.setView(textView);

        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    /**
     * Settings shared by every Toasty call in the process; nothing changes until apply().
     */
    public static class Config {
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        /**
         * A fresh set of settings that starts from the ones in force.
         */
        public static Config getInstance() {
            return new Config();
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.allowQueue = allowQueue;
        }
    }
}
