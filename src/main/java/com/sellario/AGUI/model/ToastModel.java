package com.sellario.AGUI.model;

/**
 * One toast posted by a viewmodel: type is an AGUIToast TOAST_TYPE_* value (1 normal, 2 warning,
 * 3 success, 4 error, 5 info).
 */
public class ToastModel {
    private final int type;
    private final String message;

    public ToastModel(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
