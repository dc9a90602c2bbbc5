/*
 * Holds the settings for one dialog and binds them onto the dialog's view. A caller fills a
 * DialogParams, and its apply copies the settings into a DialogController. Later, setChildView
 * receives the dialog's root view, stores it, and uses the type code to run one binder. Each
 * binder finds buttons, title, content, list, checkbox or progress bar by id, sets their text,
 * visibility and styling, and wires the click handlers. Most button clicks pass through the shared
 * mButtonHandler, which forwards to the positive or negative listener. apply has to run before
 * setChildView, because the binders read the copied fields such as context, items and strings.
 */
package com.sellario.AGUI.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sellario.AGUI.R;
import com.sellario.AGUI.dialog.adapter.ListviewAdapter;
import com.sellario.AGUI.widget.AGUICheckBox;
import com.sellario.AGUI.widget.AGUIProgressBar;
import com.sellario.AGUI.widget.AGUISuperEditText;

import java.lang.ref.WeakReference;

public class DialogController {
    /**
     * Held weakly so the controller does not keep the dialog alive; get() can return null once the
     * dialog is collected, and mButtonHandler checks for that before calling listeners.
     */
    private final WeakReference<IDialog> mDialog;
    /**
     * Set only by DialogParams.apply; the binders use it to turn stored color resource ids into
     * colors.
     */
    private Context context;
    /**
     * Filled through setLayoutRes only when apply sees a positive id; otherwise apply copies
     * dialogView straight in.
     */
    private int layoutRes;
    private View dialogView;
    private float dimAmount;
    /**
     * Width and height stay 0 unless apply receives a positive value for them.
     */
    private int dialogWidth;
    private int dialogHeight;
    private int gravity;
    private boolean cancelable;
    private int animRes;
    private boolean isCancelableOutside;
    private String titleStr;
    private String contentStr;
    private String negativeStr;
    private String positiveStr;
    /**
     * Selects the binder that setChildView runs: 1 default, 2 and 3 list variants, 4 loading, 5
     * and 6 progress, 7 failed, 8 input; any other value binds nothing.
     */
    private int type;
    /**
     * Row labels handed to ListviewAdapter by both list binders.
     */
    private String[] items;
    /**
     * The view with id vertical_line between the two buttons; the binders hide it unless both
     * buttons are shown.
     */
    private View dividingLine;

    /**
     * showBtnLeft drives the cancel button's visibility and showBtnRight drives the ok button's
     * visibility.
     */
    private boolean showBtnLeft;
    private boolean showBtnRight;

    /**
     * Called by mButtonHandler for ok and cancel clicks; the input dialog's own ok handler also
     * calls the positive listener.
     */
    private IDialog.OnClickListener mPositiveButtonListener;
    private IDialog.OnClickListener mNegativeButtonListener;
    /**
     * Receives the clicked row position after the list dialog has already been dismissed.
     */
    private IDialog.OnItemClickListener itemClickListener;

    private ListView listView;
    /**
     * Kept as fields so mButtonHandler can tell which button was clicked by comparing view
     * identity; each binder overwrites them.
     */
    private Button btn_ok;
    private Button btn_cancel;
    /**
     * Assigned only by setProgressBarDialog, so getProgressBar returns null until a type 5 or 6
     * dialog has been bound.
     */
    private AGUIProgressBar progressBar;


    /**
     * When empty, the input dialog hides the whole checkbox row; isChecked gives the box its
     * starting state.
     */
    private String checkboxTips;
    private boolean isChecked;

    /**
     * Receives the edit text's string and the checkbox state when the input dialog's ok button is
     * clicked.
     */
    private IDialog.OnInputListener mOnInputListener;

    /**
     * -1 means unset. The binders apply a value only when it is greater than 0, so 0 is also
     * ignored. Color fields hold resource ids that are resolved through context, and size fields
     * go to TextView.setTextSize, which measures in scaled pixels.
     */
    private int titleTextColor = -1;
    private int contentTextColor = -1;
    private int positiveTextColor = -1;
    private int negativeTextColor = -1;
    private int titleTextSize = -1;
    private int contentTextSize = -1;
    private int positiveTextSize = -1;
    private int negativeTextSize = -1;
    /**
     * Defaults match DialogParams except cancelable, which is false here and true there; apply
     * overwrites all of them anyway.
     */
    DialogController(IDialog iDialog) {
        dimAmount = 0.2f;
        gravity = Gravity.CENTER;
        isCancelableOutside = true;
        mDialog = new WeakReference<>(iDialog);
        isChecked = false;
    }

    int getAnimRes() {
        return this.animRes;
    }

    int getLayoutRes() {
        return this.layoutRes;
    }

    void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    int getDialogWidth() {
        return this.dialogWidth;
    }

    int getDialogHeight() {
        return this.dialogHeight;
    }

    float getDimAmount() {
        return this.dimAmount;
    }

    public int getGravity() {
        return this.gravity;
    }
    /**
     * Null until setProgressBarDialog has found the progress bar in the bound view.
     */
    public AGUIProgressBar getProgressBar() {
        return progressBar;
    }

    boolean isCancelableOutside() {
        return this.isCancelableOutside;
    }

    boolean isCancelable() {
        return this.cancelable;
    }

    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    View getDialogView() {
        return this.dialogView;
    }

    /**
     * Called once the dialog's root view exists. It stores the view and then binds it according to
     * type, so apply must already have filled the strings, listeners, items and context. Types 5
     * and 6 share one binder. Type 2 uses the full list binder, while type 3 uses the cancel-only
     * centered list.
     */
    public void setChildView(View dialogView) {
        setDialogView(dialogView);
        switch (type){
            case 1:
                dealDefaultDialog(mPositiveButtonListener,mNegativeButtonListener,titleStr,
                        contentStr,showBtnLeft,negativeStr,showBtnRight,positiveStr);
                break;
            case 2:
                setSingleChoiceListDialog(mPositiveButtonListener,mNegativeButtonListener,titleStr,
                        showBtnLeft,negativeStr,showBtnRight,positiveStr);
                break;
            case 3:
                setSingleChoiceListDialog(mNegativeButtonListener);
                break;
            case 4:
                setLoadingDialog(contentStr);
                break;

            case 5:
            case 6:
                setProgressBarDialog(mPositiveButtonListener,mNegativeButtonListener,titleStr,
                        contentStr,showBtnLeft,negativeStr,showBtnRight,positiveStr);
                break;
            case 7:
                setFailedDialog(mPositiveButtonListener,mNegativeButtonListener,titleStr,
                        showBtnLeft,negativeStr,showBtnRight,positiveStr);
                break;
            case 8:
                setInputDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 默认对话框
     */
    private void dealDefaultDialog(IDialog.OnClickListener positiveButtonListener,
            IDialog.OnClickListener negativeButtonListener,
            String title,
            String content,
            boolean showBtnLeft,
            String negativeStr,
            boolean showBtnRight,
            String positiveStr
    ) {
        // Every binder returns without effect when no view has been set.
        if (dialogView == null) {
            return;
        }
        // These are the same field values passed in by setChildView, so the reassignment leaves
        // the listeners unchanged.
        mNegativeButtonListener = negativeButtonListener;
        mPositiveButtonListener = positiveButtonListener;
        btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        dividingLine = dialogView.findViewById(R.id.vertical_line);

        // The ok button is configured only when positiveStr is non-empty. With an empty string it
        // keeps the layout's own text and visibility and gets no click handler, even if
        // showBtnRight is true.
        if (btn_ok != null && !TextUtils.isEmpty(positiveStr)) {
            btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
            btn_ok.setText(positiveStr);
            btn_ok.setOnClickListener(mButtonHandler);
        }
        // Unlike ok, cancel is always configured when present, so a null negativeStr still clears
        // its text.
        if (btn_cancel != null) {
            btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
            btn_cancel.setText(negativeStr);
            btn_cancel.setOnClickListener(mButtonHandler);
        }

        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) dialogView.findViewById(R.id.dialog_content);
        if (dialog_title != null) {
            // An empty title or content hides its view instead of showing a blank line.
            dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog_title.setText(title);
        }
        if (dialog_content != null) {
            dialog_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            dialog_content.setText(content);
        }

        // The vertical divider shows only when both buttons are shown; for example, left true and
        // right false hides it.
        if (!showBtnLeft || !showBtnRight) {
            dividingLine.setVisibility(View.GONE);
        }
        // In this binder the horizontal line is hidden only when neither button shows. The other
        // binders hide it as soon as either button is missing.
        if (!showBtnLeft && !showBtnRight) {
            dialogView.findViewById(R.id.horizontal_line).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.horizontal_line).setVisibility(View.VISIBLE);
        }

        // Styling runs after text and visibility. Each value applies only when its view exists and
        // the stored value is a positive resource id or size.
        if(btn_ok != null && positiveTextColor > 0){
            btn_ok.setTextColor(context.getResources().getColor(positiveTextColor));
        }
        if(btn_ok != null && positiveTextSize > 0){
            btn_ok.setTextSize(positiveTextSize);
        }

        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }

        if(dialog_title != null && titleTextColor > 0){
            dialog_title.setTextColor(context.getResources().getColor(titleTextColor));
        }
        if(dialog_title != null && titleTextSize > 0){
            dialog_title.setTextSize(titleTextSize);
        }
        if(dialog_content != null && contentTextColor > 0){
            dialog_content.setTextColor(context.getResources().getColor(contentTextColor));
        }
        if(dialog_content != null && contentTextSize > 0){
            dialog_content.setTextSize(contentTextSize);
        }
    }

    /**
     * 单选列表对话框
     */
    private void setSingleChoiceListDialog(IDialog.OnClickListener positiveButtonListener,
            IDialog.OnClickListener negativeButtonListener,
            String title,
            boolean showBtnLeft,
            String negativeStr,
            boolean showBtnRight,
            String positiveStr
    ) {
        // Same button and title handling as the default binder, followed by a list instead of
        // content text.
        if (dialogView == null) {
            return;
        }

        mNegativeButtonListener = negativeButtonListener;
        mPositiveButtonListener = positiveButtonListener;
        btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        dividingLine = dialogView.findViewById(R.id.vertical_line);

        if (btn_ok != null && !TextUtils.isEmpty(positiveStr)) {
            btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
            btn_ok.setText(positiveStr);
            btn_ok.setOnClickListener(mButtonHandler);
        }
        if (btn_cancel != null) {
            btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
            btn_cancel.setText(negativeStr);
            btn_cancel.setOnClickListener(mButtonHandler);
        }

        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (dialog_title != null) {
            dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog_title.setText(title);
        }
        // Here a single missing button hides both the horizontal and vertical lines.
        if (!showBtnLeft || !showBtnRight) {
            dialogView.findViewById(R.id.horizontal_line).setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }

        // Rows come from items and use the layout_list_item row layout.
        listView = (ListView) dialogView.findViewById(R.id.list_view);
        ListviewAdapter listviewAdapter = new ListviewAdapter(context, items, R.layout.layout_list_item);
        listView.setAdapter(listviewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the item listener runs, so the listener receives
                // a dialog that is already closing, along with the clicked position.
                mDialog.get().dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(mDialog.get(), position);
                }
            }
        });

        if(btn_ok != null && positiveTextColor > 0){
            btn_ok.setTextColor(context.getResources().getColor(positiveTextColor));
        }
        if(btn_ok != null && positiveTextSize > 0){
            btn_ok.setTextSize(positiveTextSize);
        }

        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }


    }

    /**
     * 居中单选对话框
     */
    private void setSingleChoiceListDialog(IDialog.OnClickListener negativeButtonListener) {
        // Binds only the list and a cancel button; title, ok button and the two lines are left as
        // the layout defines them.
        if (dialogView == null) {
            return;
        }
        mNegativeButtonListener = negativeButtonListener;
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        listView = (ListView) dialogView.findViewById(R.id.list_view);
        // Same adapter as the full list binder but with the centered row layout.
        ListviewAdapter listviewAdapter = new ListviewAdapter(context, items,R.layout.layout_center_list_item);
        listView.setAdapter(listviewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDialog.get().dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(mDialog.get(), position);
                }
            }
        });
        // This cancel button dismisses the dialog directly and never calls
        // mNegativeButtonListener, unlike the buttons routed through mButtonHandler.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.get().dismiss();
            }
        });

        // Only cancel-button styling applies, since this binder touches no other text view.
        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }
    }

    /**
     * 加载对话框
     */
    private void setLoadingDialog(String content) {
        if (dialogView == null) {
            return;
        }
        // Loading dialogs bind only the content text. An empty string keeps the layout's own text,
        // and visibility is never changed.
        TextView content_tv = (TextView) dialogView.findViewById(R.id.dialog_content);
        if(!TextUtils.isEmpty(content)){
            content_tv.setText(content);
        }
        if(content_tv != null && contentTextColor > 0){
            content_tv.setTextColor(context.getResources().getColor(contentTextColor));
        }
        if(content_tv != null && contentTextSize > 0){
            content_tv.setTextSize(contentTextSize);
        }

    }

    /**
     * 带进度条的对话框
     */
    private void setProgressBarDialog(IDialog.OnClickListener positiveButtonListener,
            IDialog.OnClickListener negativeButtonListener,
            String title,
            String content,
            boolean showBtnLeft,
            String negativeStr,
            boolean showBtnRight,
            String positiveStr) {
        // Same button and title handling as the default binder, plus a progress bar whose label
        // this binder sets.
        if (dialogView == null) {
            return;
        }

        mNegativeButtonListener = negativeButtonListener;
        mPositiveButtonListener = positiveButtonListener;
        btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        dividingLine = dialogView.findViewById(R.id.vertical_line);

        if (btn_ok != null && !TextUtils.isEmpty(positiveStr)) {
            btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
            btn_ok.setText(positiveStr);
            btn_ok.setOnClickListener(mButtonHandler);
        }
        if (btn_cancel != null) {
            btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
            btn_cancel.setText(negativeStr);
            btn_cancel.setOnClickListener(mButtonHandler);
        }

        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) dialogView.findViewById(R.id.dialog_content);


        if (dialog_title != null) {
            dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog_title.setText(title);
        }
        // Content text is replaced only when non-empty, and its visibility is left alone, unlike
        // the default binder.
        if (dialog_content != null && !TextUtils.isEmpty(content) ) {
            dialog_content.setText(content);
        }
        // Either missing button hides both divider lines.
        if (!showBtnLeft || !showBtnRight) {
            dialogView.findViewById(R.id.horizontal_line).setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }

        progressBar = (AGUIProgressBar) dialogView.findViewById(R.id.progressBar);
        // The label shows the raw value followed by a percent sign and ignores maxValue; for
        // example, value 40 with maxValue 200 displays "40%".
        progressBar.setAGUIProgressBarTextGenerator(new AGUIProgressBar.AGUIProgressBarTextGenerator() {
            @Override
            public String generateText(AGUIProgressBar progressBar, int value, int maxValue) {
                return value + "%";
            }
        });

        if(btn_ok != null && positiveTextColor > 0){
            btn_ok.setTextColor(context.getResources().getColor(positiveTextColor));
        }
        if(btn_ok != null && positiveTextSize > 0){
            btn_ok.setTextSize(positiveTextSize);
        }

        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }

        if(dialog_title != null && titleTextColor > 0){
            dialog_title.setTextColor(context.getResources().getColor(titleTextColor));
        }
        if(dialog_title != null && titleTextSize > 0){
            dialog_title.setTextSize(titleTextSize);
        }
        if(dialog_content != null && contentTextColor > 0){
            dialog_content.setTextColor(context.getResources().getColor(contentTextColor));
        }
        if(dialog_content != null && contentTextSize > 0){
            dialog_content.setTextSize(contentTextSize);
        }
    }

    /**
     * 失败的对话框
     */
    private void setFailedDialog(IDialog.OnClickListener positiveButtonListener,
                                       IDialog.OnClickListener negativeButtonListener,
                                       String title,
                                       boolean showBtnLeft,
                                       String negativeStr,
                                       boolean showBtnRight,
                                       String positiveStr
    ) {
        // Buttons and title only; the failed dialog binds no content text.
        if (dialogView == null) {
            return;
        }
        mNegativeButtonListener = negativeButtonListener;
        mPositiveButtonListener = positiveButtonListener;
        btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        dividingLine = dialogView.findViewById(R.id.vertical_line);

        if (btn_ok != null && !TextUtils.isEmpty(positiveStr)) {
            btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
            btn_ok.setText(positiveStr);
            btn_ok.setOnClickListener(mButtonHandler);
        }
        if (btn_cancel != null) {
            btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
            btn_cancel.setText(negativeStr);
            btn_cancel.setOnClickListener(mButtonHandler);
        }

        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (dialog_title != null) {
            dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog_title.setText(title);
        }
        // Either missing button hides both divider lines, as in the list and progress binders.
        if (!showBtnLeft || !showBtnRight) {
            dialogView.findViewById(R.id.horizontal_line).setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }


        if(btn_ok != null && positiveTextColor > 0){
            btn_ok.setTextColor(context.getResources().getColor(positiveTextColor));
        }
        if(btn_ok != null && positiveTextSize > 0){
            btn_ok.setTextSize(positiveTextSize);
        }

        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }

        if(dialog_title != null && titleTextColor > 0){
            dialog_title.setTextColor(context.getResources().getColor(titleTextColor));
        }
        if(dialog_title != null && titleTextSize > 0){
            dialog_title.setTextSize(titleTextSize);
        }
    }
    /**
     * 输入框的对话框
     */
    private void setInputDialog(){
        // The input binder reads titleStr, positiveStr and negativeStr straight from the fields
        // instead of taking them as parameters.
        if (dialogView == null) {
            return;
        }
        btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        dividingLine = dialogView.findViewById(R.id.vertical_line);
        final AGUICheckBox checkBox = dialogView.findViewById(R.id.checkbox);
        final AGUISuperEditText editText = dialogView.findViewById(R.id.dialog_content);
        LinearLayout linearLayout = dialogView.findViewById(R.id.checkbox_layout);
        TextView tips_view = dialogView.findViewById(R.id.checkbox_tips);
        // An empty tips string hides the checkbox row. Otherwise the row is shown, the box is set
        // to isChecked, and the tips text is filled.
        if(TextUtils.isEmpty(checkboxTips)){
            linearLayout.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(isChecked,false);
            tips_view.setText(checkboxTips);
        }
        // Each click flips the box to the opposite of its current state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked(),true);
            }
        });
        // Text is replaced only when non-empty; this binder never changes button visibility, so
        // showBtnLeft and showBtnRight have no effect here.
        if(!TextUtils.isEmpty(positiveStr)){
            btn_ok.setText(positiveStr);
        }
        // The ok button bypasses mButtonHandler. It calls the positive listener first, then hands
        // the entered text and checkbox state to the input listener, and it does not dismiss the
        // dialog itself.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定按钮被点击后，向外界提供信息
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(mDialog.get());
                }
                if (null != mOnInputListener) {
                    mOnInputListener.onInput(mDialog.get(), editText.getText().toString(),checkBox.isChecked());
                }
            }
        });
        if(!TextUtils.isEmpty(negativeStr)){
            btn_cancel.setText(negativeStr);
        }

        // Cancel goes through mButtonHandler, so it reaches mNegativeButtonListener like the other
        // dialogs.
        btn_cancel.setOnClickListener(mButtonHandler);

        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        if (dialog_title != null) {
            dialog_title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
            dialog_title.setText(titleStr);
        }


        // Styling for the ok and cancel buttons and the title, with the same positive-value rule
        // as the other binders.
        if(btn_ok != null && positiveTextColor > 0){
            btn_ok.setTextColor(context.getResources().getColor(positiveTextColor));
        }
        if(btn_ok != null && positiveTextSize > 0){
            btn_ok.setTextSize(positiveTextSize);
        }

        if(btn_cancel != null && negativeTextColor > 0){
            btn_cancel.setTextColor(context.getResources().getColor(negativeTextColor));
        }
        if(btn_cancel != null && negativeTextSize > 0){
            btn_cancel.setTextSize(negativeTextSize);
        }

        if(dialog_title != null && titleTextColor > 0){
            dialog_title.setTextColor(context.getResources().getColor(titleTextColor));
        }
        if(dialog_title != null && titleTextSize > 0){
            dialog_title.setTextSize(titleTextSize);
        }
    }

    /**
     * Shared by every button bound with it. It matches the clicked view against btn_cancel and
     * btn_ok from the most recent bind, does nothing if the dialog has been collected, and never
     * dismisses the dialog itself.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btn_cancel) {
                if (mDialog.get() == null)
                    return;

                // 点击取消按钮后，向外界提供监听
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(mDialog.get());
                }
            } else if (v == btn_ok) {
                if (mDialog.get() == null)
                    return;

                // 点击确定按钮后，向外界提供监听
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(mDialog.get());
                }
            }
        }
    };

    /**
     * Collects dialog settings before a controller exists; apply moves them into the controller.
     * fragmentManager is held here but apply does not copy it.
     */
    public static class DialogParams {
        int dialogWidth = 0;
        int dialogHeight = 0;
        float dimAmount = 0.2f;
        public int gravity = Gravity.CENTER;
        boolean isCancelableOutside = true;
        /**
         * Defaults to true, whereas a controller built without apply starts with cancelable false.
         */
        boolean cancelable = true;
        int animRes;
        int layoutRes;
        // 直接提供的对话框 View
        View dialogView;
        Context context;
        FragmentManager fragmentManager;

        String titleStr;
        String contentStr;
        String negativeStr;
        String positiveStr;

        IDialog.OnClickListener positiveBtnListener;
        IDialog.OnClickListener negativeBtnListener;
        IDialog.OnItemClickListener itemClickListener;

        /**
         * Default type 1 selects the default binder in setChildView.
         */
        int type = 1;
        String[] items;

        boolean showBtnLeft;
        boolean showBtnRight;

        /**
         * Same -1 unset convention as the controller's matching fields.
         */
        int titleTextColor = -1;
        int contentTextColor = -1;
        int positiveTextColor = -1;
        int negativeTextColor = -1;
        int titleTextSize = -1;
        int contentTextSize = -1;
        int positiveTextSize = -1;
        int negativeTextSize = -1;

        String checkboxTips;
        boolean isChecked = false;
        IDialog.OnInputListener mOnInputListener;

        /**
         * 将设置的属性应用到 p 中
         */
        void apply(DialogController p) {
            // 1. 给 DialogController 中的属性赋值
            p.dimAmount = this.dimAmount;
            // Plain settings are copied unconditionally, so null strings and listeners replace
            // whatever the controller held.
            p.gravity = this.gravity;
            p.isCancelableOutside = this.isCancelableOutside;
            p.cancelable = this.cancelable;
            p.animRes = this.animRes;
            p.titleStr = this.titleStr;
            p.contentStr = this.contentStr;
            p.positiveStr = this.positiveStr;
            p.negativeStr = this.negativeStr;
            p.showBtnLeft = this.showBtnLeft;
            p.showBtnRight = this.showBtnRight;
            p.mPositiveButtonListener = this.positiveBtnListener;
            p.mNegativeButtonListener = this.negativeBtnListener;
            p.itemClickListener = this.itemClickListener;
            p.type = this.type;
            p.items = this.items;
            // Context must be set here, because the binders use it to resolve color resources.
            p.context = this.context;

            p.titleTextColor = this.titleTextColor;
            p.contentTextColor = this.contentTextColor;
            p.positiveTextColor = this.positiveTextColor;
            p.negativeTextColor = this.negativeTextColor;

            p.titleTextSize = this.titleTextSize;
            p.contentTextSize = this.contentTextSize;
            p.positiveTextSize = this.positiveTextSize;
            p.negativeTextSize = this.negativeTextSize;

            p.checkboxTips = this.checkboxTips;
            p.isChecked = this.isChecked;
            p.mOnInputListener = this.mOnInputListener;

            // 2. 给 DialogController 中的 View 相关的属性赋值
            // 2.1 如果使用布局 id 来创建 View
            if (this.layoutRes > 0) {
                // A positive layoutRes takes precedence, and dialogView is used only when
                // layoutRes is 0 or below. For example, layoutRes 0 with no dialogView throws
                // before the width and height are copied.
                p.setLayoutRes(this.layoutRes);
            } else if (this.dialogView != null) {
                // 2.2 如果直接设置了 View
                p.dialogView = this.dialogView;
            } else {
                // 2.3 这两个都没有设置，直接抛出异常
                throw new IllegalArgumentException("Dialog View can't be null");
            }

            // 3. 给 DialogController 中的宽高赋值
            if (this.dialogWidth > 0) {
                // Only positive sizes are copied, so a controller keeps width and height 0 when
                // none were given.
                p.dialogWidth = this.dialogWidth;
            }
            if (this.dialogHeight > 0) {
                p.dialogHeight = this.dialogHeight;
            }
        }
    }
}
