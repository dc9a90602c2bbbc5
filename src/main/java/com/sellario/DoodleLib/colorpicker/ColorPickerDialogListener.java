package com.sellario.DoodleLib.colorpicker;

/**
 * Results of a ColorPickerDialog, told with the id given to its builder.
 */
public interface ColorPickerDialogListener {

    /**
     * The user confirmed a colour.
     *
     * @param dialogId the id set with ColorPickerDialog.Builder.setDialogId
     * @param color    the chosen colour as ARGB
     */
    void onColorSelected(int dialogId, int color);

    /**
     * The dialog was closed, whether or not a colour was chosen.
     *
     * @param dialogId the id set with ColorPickerDialog.Builder.setDialogId
     */
    void onDialogDismissed(int dialogId);
}
