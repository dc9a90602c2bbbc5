/*
 * Callback interfaces for dialog events. Each one receives the dialog as IDialog, so a handler can
 * call dismiss(), which AGUIDialog gets from DialogFragment.
 */
package com.sellario.AGUI.dialog;

import android.view.View;

public interface IDialog {
    interface OnDismissListener{
        void onDismiss(IDialog dialog);
    }
    interface OnItemClickListener {
        void  onClick(IDialog dialog, int position);
    }

    interface OnClickListener {
        void  onClick(IDialog dialog);
    }
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View childView, int layoutRes);
    }
    interface OnInputListener {
        void  onInput(IDialog dialog, String inputText, boolean isChecked);
    }
    void dismiss();
}
