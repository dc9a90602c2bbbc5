/*
 * Shows a confirmation dialog styled with the tips_dialog theme and built from the dialog_tips
 * layout. The OK button dismisses it and then runs the caller's OnClick callback, while the cancel
 * button, the back key or a touch outside only dismiss it.
 */
package com.sellario.MediaLib.video.record.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.sellario.MediaLib.R;

public class TipsDialog extends Dialog {

    private final Context context;
    private final OnClick onClicklistener;

    /**
     * The listener must not be null, because the OK handler calls it without a check.
     */
    public TipsDialog(Context context,OnClick onClicklistener) {
        super(context, R.style.tips_dialog);
        this.context = context;
        this.onClicklistener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        inflate.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.this.dismiss();
                onClicklistener.onClick();
            }
        });
        inflate.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.this.dismiss();
            }
        });
        setContentView(inflate);
        // Window attributes are changed after setContentView. They size the dialog to 90% of the
        // display width (a 1080-pixel display gives 972) and set a vertical offset of -100.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        attributes.width = (int) (width * 0.9);
        attributes.y = -100;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface OnClick {
        void onClick();
    }
}
